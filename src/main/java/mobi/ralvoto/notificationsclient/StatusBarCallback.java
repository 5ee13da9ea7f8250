package mobi.ralvoto.notificationsclient;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The client side of the binder pair: the service calls it for each relayed event.
 */
public interface StatusBarCallback extends IInterface {
    public String getPackageName() throws RemoteException;

    public void onNotificationPosted(String packageName, Notification notification) throws RemoteException;

    public void onPackageChanged(String oldPackageName, String newPackageName) throws RemoteException;
}
