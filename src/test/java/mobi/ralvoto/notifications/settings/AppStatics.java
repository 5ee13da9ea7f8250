/*
 * Returns the app's static singletons and static service state to their starting values between
 * Robolectric tests, which share one JVM. Most fields are set to null by reflection. The status
 * bar manager's battery receiver is unregistered first, while the instance can still be reached.
 * Collections held in static fields are emptied in place instead of being replaced.
 */
package mobi.ralvoto.notifications.settings;

import android.os.RemoteCallbackList;

import java.util.Set;

import mobi.ralvoto.emoji.EmojiThemeManager;
import mobi.ralvoto.guide.settings.GuideSettings;
import mobi.ralvoto.guide.ui.GuideViewManager;
import mobi.ralvoto.notifications.notification.NotificationStore;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;
import mobi.ralvoto.notifications.service.RalvotoStatusBarService;
import mobi.ralvoto.notifications.verify.FullVersionVerifier;
import mobi.ralvoto.statusbar.CarrierState;
import mobi.ralvoto.statusbar.StatusBarManager2;
import mobi.ralvoto.statusbar.remote.RemoteStatusBarHelper;

import org.robolectric.util.ReflectionHelpers;

/** The app's singletons outlive a test; tests that start the app drop them after they run. */
public final class AppStatics {

    public static void reset() {
        StatusBarManager2 manager = ReflectionHelpers.getStaticField(StatusBarManager2.class, "instance");
        if (manager != null) {
            // Once the field below is set to null the controller can no longer be reached, so its
            // receiver has to be unregistered now.
            manager.getBatteryController().unregisterReceiver();
        }
        ReflectionHelpers.setStaticField(StatusBarManager2.class, "instance", null);
        ReflectionHelpers.setStaticField(RemoteStatusBarHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(EmojiThemeManager.class, "sManager", null);
        ReflectionHelpers.setStaticField(NotificationStore.class, "instance", null);
        ReflectionHelpers.setStaticField(FullVersionVerifier.class, "instance", null);
        // The relay (its handler keeps the last package) and the launcher notices, as in a new process.
        RalvotoStatusBarService.handler = null;
        ReflectionHelpers.setStaticField(RalvotoStatusBarService.class, "notificationFilter", null);
        RemoteCallbackList callbacks = ReflectionHelpers.getStaticField(RalvotoStatusBarService.class, "callbacks");
        // Item 0 is removed on each pass, so the loop ends once the count reaches zero.
        while (callbacks.getRegisteredCallbackCount() > 0) {
            callbacks.unregister(callbacks.getRegisteredCallbackItem(0));
        }
        ReflectionHelpers.<Set<?>>getStaticField(NotificationsPlugin.class, "noticedPackages").clear();
        ReflectionHelpers.setStaticField(GuideViewManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GuideSettings.class, "instance", null);
        // inService is a boolean, so it goes back to false rather than null.
        ReflectionHelpers.setStaticField(CarrierState.class, "inService", false);
    }
}
