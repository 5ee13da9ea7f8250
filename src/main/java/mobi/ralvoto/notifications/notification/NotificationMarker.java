package mobi.ralvoto.notifications.notification;

/**
 * Marker interface.
 */
public interface NotificationMarker {
}
