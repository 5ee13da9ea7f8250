/*
 * Unpacks the Bundles that ClientCallback posts and passes each event to the matching listener on
 * the client, logging each message first. The client is read through the weak reference held by
 * the base handler, so a message that arrives after the client is gone is ignored. A listener
 * fires only when it is set and its enabled flag is true, and unknown message codes go to the base
 * handler.
 */
package mobi.ralvoto.notificationsclient;

import android.app.Notification;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

final class ClientHandler extends WeakRefHandler {

        final NotificationsClient owner;

        ClientHandler(NotificationsClient mClient) {
            super(mClient);
            owner = mClient;
        }

        @Override
        public final void handleMessage(Message msg) {
            NotificationsClient client = null;
            // getOwner returns null once the weakly held client has been collected, and handling
            // stops here.
            client = (NotificationsClient) this.getOwner();
            if (client == null) {
                return;
            }

            switch (msg.what) {
                case NotificationsClient.MSG_NOTIFICATION:
                    Bundle pkgAndNotification = msg.getData();
                    if (pkgAndNotification != null) {
                        Notification notification = (Notification) pkgAndNotification
                                .getParcelable("notification");
                        String sourcePkgName = pkgAndNotification
                                .getString("package_name");
                        Log.i("NotificationsClient", "handleMessage... me : " + owner.packageName + " Notification Package : " + sourcePkgName + " Notification : " +  notification +
                                " Notification.tickerText = " + notification.tickerText);
                        // notificationEnabled and packageChangeEnabled start as true in
                        // NotificationsClient, so a listener that is set receives events until its
                        // flag is cleared.
                        if (client.listener != null && client.notificationEnabled) {
                            client.listener.onNotification(sourcePkgName, notification);
                        }
                    }
                    break;

                case NotificationsClient.MSG_PACKAGE_CHANGE:
                    Bundle pkgNames = msg.getData();
                    if (pkgNames != null) {
                        String oldPkgName = pkgNames.getString("old_package_name");
                        String newPkgName = pkgNames.getString("new_package_name");
                        Log.i("NotificationsClient", "handleMessage...  me : " + owner.packageName + " Notification Package Change from  " + oldPkgName + " to " + newPkgName);
                        if (client.packageChangeListener != null && client.packageChangeEnabled) {
                            client.packageChangeListener.onPackageChanged(oldPkgName, newPkgName);
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
