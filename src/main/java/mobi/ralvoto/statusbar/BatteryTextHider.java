/*
 * Hides the battery percentage on every extra status bar view the manager has created, using GONE.
 * It then forwards the refresh to the manager's remote callback when one has been set.
 */
package mobi.ralvoto.statusbar;

import android.view.View;

final class BatteryTextHider implements BatteryTextCallback
{
    final StatusBarManager2 manager;

    BatteryTextHider(StatusBarManager2 statusbarmanager2)
    {
        manager = statusbarmanager2;
    }

    @Override
    public final void refresh()
    {
        int i = 0;
        for(int j = manager.phoneStatusBarViews.size(); i < j; i++)
        {
            PhoneStatusBarView phonestatusbarview = (PhoneStatusBarView)manager.phoneStatusBarViews.get(i);
            // GONE, so the hidden text also takes no layout space.
            phonestatusbarview.setBatteryTextVisibility(View.GONE);
        }

        // remoteCallback stays null until startRemoteReceiver assigns it, so the forward is
        // skipped before then.
        if(manager.remoteCallback != null)
            manager.remoteCallback.refresh();
    }
}
