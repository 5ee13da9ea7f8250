/*
 * Forwards each click to the owning ChooseCustomExpandStatusBarBgCb's startSelectLocalPic; it
 * holds nothing but that owner.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.view.View;

final class LocalPicClickListener implements View.OnClickListener {
    final ChooseCustomExpandStatusBarBgCb owner;

    LocalPicClickListener(ChooseCustomExpandStatusBarBgCb parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.startSelectLocalPic();
    }
}
