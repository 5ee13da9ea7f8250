/*
 * WeakHandler subclass bound to a NotificationStack owner; VisibilityHandler builds on it.
 */
package mobi.ralvoto.notifications.notification;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class StackHandler extends WeakHandler {
	StackHandler(NotificationStack outer) {
		super(outer);
	}
}
