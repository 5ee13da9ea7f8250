package mobi.ralvoto.notifications.settings;

import cn.fmsoft.ioslikeui.util.WeakHandler;

/**
 * The handler of NotificationsSettingsActivity. Nothing sends it messages.
 */
final class SettingsHandler extends WeakHandler {

	SettingsHandler(NotificationsSettingsActivity owner) {
		super(owner);
	}
}
