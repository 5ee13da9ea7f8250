package mobi.ralvoto.notifications.listView;

import android.content.Context;

/**
 * The missed page's adapter: the same grouping as the all page.
 */
public class MissedNotificationAdapter extends AllNotificationAdapter {

    public MissedNotificationAdapter(Context context) {
        super(context);
    }
}
