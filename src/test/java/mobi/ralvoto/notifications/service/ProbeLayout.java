package mobi.ralvoto.notifications.service;

/**
 * The host's part of full-screen detection: Robolectric lays NotificationService's 1-px probe out
 * at the full display height, which the service reads as a full-screen app in front. Android lays
 * it out below its own 25-px status bar while no full-screen app is in front.
 */
public final class ProbeLayout {

    /** Lays the probe out as Android would (portrait) and runs the global layout. */
    public static void layOut(NotificationService service, boolean fullScreenAppInFront) {
        int height = service.getResources().getDisplayMetrics().heightPixels - (fullScreenAppInFront ? 0 : 25);
        service.layoutView.layout(0, 0, 1, height);
        service.layoutView.getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
