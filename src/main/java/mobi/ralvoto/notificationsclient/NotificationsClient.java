/*
 * Connects an app to a set of notification services, each reached by its own intent action, and
 * forwards their events to listeners the app supplies. connect creates a ServiceConnector for each
 * enabled action on first use and binds it, and each connector registers the shared callback once
 * its service connects. The callback turns events into messages for the handler, which calls the
 * listeners. The disable and switch methods only change flags that connect reads, so they must run
 * before connect to take effect. disconnect unbinds every connector created so far, whatever the
 * flags now say.
 */
package mobi.ralvoto.notificationsclient;

import android.content.Context;
import android.util.Log;

public final class NotificationsClient {

    private static final String TAG = "NotificationsClient";

    /**
     * The actions come in pairs, a plain and a Pro variant for each service family, and each is
     * bound only when its enable flag below is true.
     */
    private static final String ACTION_STRING = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarService";
    private static final String ACTION_STRING7_OLD = "mobi.ralvoto.notifications.service.RalvotoStatusBarService";

    private static final String ACTION_STRING6I = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarService6i";
    private static final String ACTION_STRING6_NEW = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarService6";

    private static final String ACTION_STRING7 = "mobi.ralvoto.notifications.service.RalvotoStatusBarService7g";

    private static final String ACTION_STRING7_PRO_OLD = "mobi.ralvoto.notifications.service.RalvotoStatusBarServicePro";
    private static final String ACTION_STRING_PRO = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarServicePro";
    private static final String ACTION_STRING6I_PRO = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarService6iPro";
    private static final String ACTION_STRING7_PRO = "mobi.ralvoto.notifications.service.RalvotoStatusBarService7gPro";

    private static final String ACTION_STRING7I = "mobi.ralvoto.notifications.service.RalvotoStatusBarService7i";

    private static final String ACTION_STRING7I_PRO = "mobi.ralvoto.notifications.service.RalvotoStatusBarService7iPro";
    private static final String ACTION_STRING6_PRO_NEW = "mobi.ralvoto.launcher.plugin.notifications.service.RalvotoStatusBarService6Pro";

    /**
     * These Bundle keys are repeated as literals in ClientCallback and
     * ClientHandler, so a change here must be made there as well.
     */
    private static final String PKG_NAME_KEY = "package_name";
    private static final String NOTIFICATION_KEY = "notification";
    private static final String OLD_PKG_NAME_KEY = "old_package_name";
    private static final String NEW_PKG_NAME_KEY = "new_package_name";

    /**
     * Message codes shared with ClientCallback, which posts them, and ClientHandler, which
     * switches on them.
     */
    static final int MSG_NOTIFICATION = 10001;
    static final int MSG_PACKAGE_CHANGE = 10002;

    Context context = null;
    NotificationListener listener = null;

    /**
     * Starts as the context's package name, is returned by the callback's getPackageName and
     * logged by the handler, and setPackageName can replace it.
     */
    String packageName = null;
    PackageChangeListener packageChangeListener = null;
    /**
     * Serializes connect and disconnect, so binding and unbinding of the connectors do not
     * interleave.
     */
    final Object lock = new Object();
    private boolean connected = false;
    boolean notificationEnabled = true;
    boolean packageChangeEnabled = true;
    /**
     * Each connector starts null and is created by connect on first use, and its flag decides
     * whether connect binds it. The two Old flags start false, so connect skips those actions
     * unless the flags are set to true.
     */
    private ServiceConnector service6 = null;
    private boolean enable6 = true;
    private ServiceConnector service6Pro = null;
    private boolean enable6Pro = true;
    private ServiceConnector service7g = null;
    private boolean enable7g = true;
    private ServiceConnector service7gPro = null;
    private boolean enable7gPro = true;
    private ServiceConnector service7Old = null;
    private boolean enable7Old = false;
    private ServiceConnector service7OldPro = null;
    private boolean enable7OldPro = false;
    private ServiceConnector service6New = null;
    private boolean enable6New = true;
    private ServiceConnector service6NewPro = null;
    private boolean enable6NewPro = true;
    private ServiceConnector service7i = null;
    private boolean enable7i = true;
    private ServiceConnector service7iPro = null;
    private boolean enable7iPro = true;
    private ServiceConnector service6i = null;
    private boolean enable6i = true;
    private ServiceConnector service6iPro = null;
    private boolean enable6iPro = true;

    /**
     * Built once per client and passed to every connector, so all bound services register the same
     * callback, which posts to this client's handler.
     */
    final CallbackStub callback = new ClientCallback(this);
    final WeakRefHandler handler = new ClientHandler(this);

    /**
     * These methods only clear flags, so connectors that are already bound stay bound until
     * disconnect.
     */
    public final void disableServices6And7g() {
        enable6 = false;
        enable7g = false;
    }

    public final void disableServices6ProAnd7gPro() {
        enable6Pro = false;
        enable7gPro = false;
    }

    public final void disableServices6NewPairs() {
        enable6New = false;
        enable6NewPro = false;
    }

    /**
     * Unlike the other methods this one sets a flag to true: 7i stays on and only its Pro variant
     * is turned off.
     */
    public final void switchTo7iServices() {
        enable7i = true;
        enable7iPro = false;
    }

    public final void disableServices6iPairs() {
        enable6i = false;
        enable6iPro = false;
    }

    /**
     * The context is kept for binding by every connector, and a null context throws here when its
     * package name is read.
     */
    public NotificationsClient(Context context) {
        this.context = context;
        packageName = this.context.getPackageName();
    }

    /**
     * Goes through the twelve actions in a fixed order. For each enabled action it reuses the
     * existing connector and calls bind again, so a second connect binds again through the same
     * connection object. Each bind result is only logged by the connector.
     */
    public final boolean connect() {
        synchronized (lock) {
            if (enable6) {
                if (service6 == null) {
                    // Example: with the default flags, ten of the twelve actions are bound,
                    // because only the two Old flags start false.
                    service6 = new ServiceConnector(this, ACTION_STRING, "Notifications6");
                }
                service6.bind();
            }
            if (enable6Pro) {
                if (service6Pro == null) {
                    service6Pro = new ServiceConnector(this, ACTION_STRING_PRO, "Notifications6 Pro");
                }
                service6Pro.bind();
            }
            if (enable7g) {
                if (service7g == null) {
                    service7g = new ServiceConnector(this, ACTION_STRING7,
                           "Notifications7");
                }
                service7g.bind();
            }
            if (enable7gPro) {
                if (service7gPro == null) {
                    service7gPro = new ServiceConnector(this, ACTION_STRING7_PRO,
                            "Notifications7 Pro");
                }
                service7gPro.bind();
            }
            if (enable7Old) {
                if (service7Old == null) {
                    service7Old = new ServiceConnector(this, ACTION_STRING7_OLD,
                           "Notifications7 Old");
                }
                service7Old.bind();
            }
            if (enable7OldPro) {
                if (service7OldPro == null) {
                    service7OldPro = new ServiceConnector(this, ACTION_STRING7_PRO_OLD,
                            "Notifications7 Old Pro");
                }
                service7OldPro.bind();
            }

            if (enable6New) {
                if (service6New == null) {
                    service6New = new ServiceConnector(this, ACTION_STRING6_NEW, "Notifications6 New");
                }
                service6New.bind();
            }
            if (enable6NewPro) {
                if (service6NewPro == null) {
                    service6NewPro = new ServiceConnector(this, ACTION_STRING6_PRO_NEW, "Notifications6 New Pro");
                }
                service6NewPro.bind();
            }
            if (enable7i) {
                if (service7i == null) {
                    service7i = new ServiceConnector(this, ACTION_STRING7I, "Notifications7i");
                }
                service7i.bind();
            }
            if (enable7iPro) {
                if (service7iPro == null) {
                    service7iPro = new ServiceConnector(this, ACTION_STRING7I_PRO, "Notifications7i Pro");
                }
                service7iPro.bind();
            }
            if (enable6i) {
                if (service6i == null) {
                    service6i = new ServiceConnector(this, ACTION_STRING6I, "Notifications6i");
                }
                service6i.bind();
            }
            if (enable6iPro) {
                if (service6iPro == null) {
                    service6iPro = new ServiceConnector(this, ACTION_STRING6I_PRO, "Notifications6i Pro");
                }
                service6iPro.bind();
            }
       }

        // This is set after the lock is released, and connect returns true even when no service
        // could be bound.
        connected = true;
        return connected;
    }

    /**
     * Unbinds by whether a connector exists, not by its flag, so a connector that was disabled
     * after binding is still released. The connectors are kept, and a later connect reuses them.
     */
    public final void disconnect() {
        synchronized (lock) {
            Log.i(TAG, "disConnectService Client =  " + packageName);
            if (service6 != null) {
                service6.unbind();
            }
            if (service6Pro !=null) {
                service6Pro.unbind();
            }
            if (service7g != null) {
                service7g.unbind();
            }
            if (service7gPro !=null) {
                service7gPro.unbind();
            }
            if (service7Old != null) {
                service7Old.unbind();
            }
            if (service7OldPro !=null) {
                service7OldPro.unbind();
            }
            if (service6New != null) {
                service6New.unbind();
            }
            if (service6NewPro !=null) {
                service6NewPro.unbind();
            }
            if (service7i != null) {
                service7i.unbind();
            }
            if (service7iPro !=null) {
                service7iPro.unbind();
            }
            if (service6i != null) {
                service6i.unbind();
            }
            if (service6iPro !=null) {
                service6iPro.unbind();
            }
            connected = false;
        }
    }

    /**
     * Later reads by the callback and handler see the new name, but nothing is sent to services
     * that are already bound.
     */
    public final void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Passing null stops delivery, because ClientHandler checks for null before each call.
     */
    public final void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public final void setPackageChangeListener(PackageChangeListener listener) {
        packageChangeListener = listener;
    }
}
