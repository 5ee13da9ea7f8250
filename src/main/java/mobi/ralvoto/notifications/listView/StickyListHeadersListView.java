package mobi.ralvoto.notifications.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The notification list of the All/Missed page. The adapter supplies the package headers inline.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
