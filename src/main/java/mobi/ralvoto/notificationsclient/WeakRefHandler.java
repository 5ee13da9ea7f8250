package mobi.ralvoto.notificationsclient;

import cn.fmsoft.ioslikeui.util.WeakReferenceHandler;

/**
 * Weak reference handler
 */
class WeakRefHandler extends WeakReferenceHandler {

    /**
     * The base class holds the client weakly; ClientHandler reads it back with getReference().
     */
    WeakRefHandler(NotificationsClient notificationsClient) {
        super(notificationsClient);
    }
}
