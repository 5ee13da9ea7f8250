/*
 * Forwards a ClearButton open event to the title's ClearButtonListener, passing the title's clear
 * button rather than the view received; if no listener is set, nothing happens.
 */
package mobi.ralvoto.notifications.notification;

import android.view.View;

import mobi.ralvoto.notifications.widget.ClearButton;

final class TitleOpenListener implements ClearButton.OnOpenListener {
    final NotificationRowTitle title;

    TitleOpenListener(NotificationRowTitle title) {
        this.title = title;
    }

    @Override
    public final void onOpen(View view) {
        if (title.clearButtonListener != null) {
            title.clearButtonListener.onClearButton(title.clearButton);
        }
    }
}
