/*
 * Client-side proxy for RemoteService that sends register and unregister calls to the service's
 * binder in another process. Both calls pass through transactCallback and differ only in the
 * transaction code; the payload is the interface token followed by the callback's binder.
 * RemoteServiceStub reads that binder and wraps it with CallbackStub.asInterface, which lets the
 * service call the client back.
 */
package mobi.ralvoto.notificationsclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends RemoteService calls to the status bar service of another process.
 */
final class RemoteServiceProxy implements RemoteService {

    private final IBinder remote;

    RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerCallback(StatusBarCallback callback) throws RemoteException {
        transactCallback(RemoteServiceStub.TRANSACTION_registerCallback, callback);
    }

    @Override
    public void unregisterCallback(StatusBarCallback callback) throws RemoteException {
        transactCallback(RemoteServiceStub.TRANSACTION_unregisterCallback, callback);
    }

    /**
     * Takes and recycles its own parcels; the call waits for the reply and rethrows any exception
     * the service wrote.
     */
    private void transactCallback(int code, StatusBarCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteServiceStub.DESCRIPTOR);
            // Sends the callback's binder, not its data; a null callback is sent as a null binder
            // and arrives as a null callback.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
