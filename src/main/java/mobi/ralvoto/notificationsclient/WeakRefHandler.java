package mobi.ralvoto.notificationsclient;

import cn.fmsoft.ioslikeui.util.WeakHandler;

/**
 * Weak reference handler
 */
class WeakRefHandler extends WeakHandler {

    /**
     * The base class holds the client weakly; ClientHandler reads it back with getOwner().
     */
    WeakRefHandler(NotificationsClient notificationsClient) {
        super(notificationsClient);
    }
}
