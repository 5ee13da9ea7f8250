/*
 * Callback told which ClearButton fired; TitleOpenListener calls it from onOpen.
 */
package mobi.ralvoto.notifications.notification;

import mobi.ralvoto.notifications.widget.ClearButton;

public interface ClearButtonListener {
    public void onClearButton(ClearButton view);
}
