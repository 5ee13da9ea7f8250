package mobi.ralvoto.notificationsclient;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service side of the binder pair: clients add and remove their callback.
 */
public interface RemoteService extends IInterface {
    public void registerCallback(StatusBarCallback callback) throws RemoteException;

    public void unregisterCallback(StatusBarCallback callback) throws RemoteException;
}
