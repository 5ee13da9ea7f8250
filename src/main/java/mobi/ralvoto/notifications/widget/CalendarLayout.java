/*
 * A LinearLayout that inflates widget_calendar into itself in its constructor, so those views are
 * its children before onFinishInflate runs.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import mobi.ralvoto.notifications.R;

public class CalendarLayout extends LinearLayout {
	
	public CalendarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.widget_calendar, this);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.calendarLayout);
	
	}

}
