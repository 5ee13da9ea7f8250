/*
 * A TextView that sets today's date in the default locale when constructed and when attached.
 * While attached, it resets the date on each date, time or time-zone broadcast. The receiver is
 * registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so the two calls must
 * come in pairs.
 */
package mobi.ralvoto.notifications.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows today's date, e.g. "Monday, December 16", and follows date, time and time zone changes
 * while attached.
 */
public class DateTextView extends TextView {
    private final BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDate();
        }
    };

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(dateReceiver, filter);
        // The date may have changed while the view was detached with no receiver registered.
        updateDate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(dateReceiver);
    }

    private void updateDate() {
        // A new formatter on each call picks up a changed default locale; EEEE and MMMM give full
        // day and month names.
        setText(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date()));
    }
}
