/*
 * Receives notification and package-change events through the callback stub and relays them to the
 * client's handler as messages, so listener calls run on the handler's thread and not the
 * caller's. Each event is copied into a Bundle under fixed keys that ClientHandler reads back, and
 * getPackageName reports the client's current package name.
 */
package mobi.ralvoto.notificationsclient;

import android.app.Notification;
import android.os.Bundle;
import android.os.Message;

final class ClientCallback extends CallbackStub {

    final NotificationsClient client;

    ClientCallback(NotificationsClient mClient) {
        client = mClient;
    }

    @Override
    public final void onNotificationPosted(String packageName,
            Notification notification) {
        // An event that arrives while the client has no handler is dropped.
        if (client.handler != null) {
            Message msg = client.handler.obtainMessage(NotificationsClient.MSG_NOTIFICATION);
            Bundle b = new Bundle();
            b.putCharSequence("package_name", packageName);
            b.putParcelable("notification", notification);
            msg.setData(b);
            client.handler.sendMessage(msg);
        }
    }

    @Override
    public final String getPackageName() {
        return client.packageName;
    }

    @Override
    public final void onPackageChanged(String oldPackageName, String newPackageName) {
        if (client.handler != null) {
            Message msg = client.handler.obtainMessage(NotificationsClient.MSG_PACKAGE_CHANGE);
            Bundle b = new Bundle();
            b.putString("old_package_name", oldPackageName);
            b.putString("new_package_name", newPackageName);
            msg.setData(b);
            client.handler.sendMessage(msg);
        }
    }
}
