package mobi.ralvoto.notifications.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;
import mobi.ralvoto.notifications.widget.ClearButton;

/**
 * Header of one package group in the All/Missed list: the app's icon and label, and a clear
 * button. The first tap opens the button, a tap on the opened button clears the package.
 */
public class NotificationRowTitle extends LinearLayout {
    ClearButtonListener clearButtonListener;
    ClearButton clearButton;
    private final String packageName;

    public NotificationRowTitle(Context context, String pkg, ClearButtonListener listener) {
        super(context);
        this.packageName = pkg;
        this.clearButtonListener = listener;
        inflate(context, R.layout.status_bar_notification_row_title, this);

        ImageView iconView = (ImageView) findViewById(R.id.app_icon);
        TextView nameView = (TextView) findViewById(R.id.elp_notification_app_name);
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            iconView.setImageDrawable(pm.getApplicationIcon(info));
            nameView.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            iconView.setImageDrawable(pm.getDefaultActivityIcon());
            nameView.setText(pkg);
        }

        clearButton = (ClearButton) findViewById(R.id.delete);
        clearButton.setText(R.string.notification_clear);
        clearButton.setOnOpenListener(new TitleOpenListener(this));
        // ClearButton passes touches on to View only while opened, so this fires on the
        // confirming tap.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationHelper.cancelPackage(packageName);
                NotificationsPlugin.cancelNotification(getContext(), packageName);
            }
        });
    }
}
