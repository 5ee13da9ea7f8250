/*
 * Reacts to any change under the observed settings URIs by asking the status bar policy to refresh
 * its icons. Callbacks are delivered on the handler passed to the constructor.
 */
package mobi.ralvoto.statusbar;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver
{

    final StatusBarPolicy policy;
    private final String tag = "SettingsSystemObserver";

    public SettingsObserver(StatusBarPolicy statusbarpolicy, Handler handler)
    {
        super(handler);
        policy = statusbarpolicy;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // The selfChange flag is not inspected, so every change triggers a full icon refresh.
        policy.refreshIcons();
    }
}
