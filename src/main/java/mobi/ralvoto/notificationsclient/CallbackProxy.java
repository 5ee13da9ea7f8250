/*
 * Client-side proxy that turns each StatusBarCallback call into a synchronous binder transaction
 * on a remote callback binder. Each method takes two pooled parcels, writes CallbackStub's
 * interface token and then the arguments in the order CallbackStub.onTransact reads them, and
 * sends the matching transaction code. It then reads back any exception the other side recorded
 * and returns the reply value, if there is one. Both parcels go back to the pool in a finally
 * block, even when the transaction throws.
 */
package mobi.ralvoto.notificationsclient;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends StatusBarCallback calls to a callback binder of another process.
 */
final class CallbackProxy implements StatusBarCallback {

    /**
     * The binder of the callback in the other process; every call goes through it.
     */
    private final IBinder remote;

    CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Hands back the remote binder itself, so passing this proxy onward sends the original
        // callback binder rather than a new one.
        return remote;
    }

    @Override
    public String getPackageName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must equal CallbackStub.DESCRIPTOR, or enforceInterface on the receiving
            // side rejects the call.
            data.writeInterfaceToken(CallbackStub.DESCRIPTOR);
            remote.transact(CallbackStub.TRANSACTION_getPackageName, data, reply, 0);
            // Throws again here any exception the remote side wrote with writeException, before
            // the result is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onNotificationPosted(String packageName, Notification notification)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CallbackStub.DESCRIPTOR);
            data.writeString(packageName);
            // Writes 1 and the notification, or 0 alone for null; CallbackStub reads the int first
            // to know whether a Notification follows.
            if (notification != null) {
                data.writeInt(1);
                notification.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 make this a two-way call: the thread waits until the remote
            // onNotificationPosted returns.
            remote.transact(CallbackStub.TRANSACTION_onNotificationPosted, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onPackageChanged(String oldPackageName, String newPackageName)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CallbackStub.DESCRIPTOR);
            // Old name first, then new; CallbackStub reads the two strings in that same order.
            data.writeString(oldPackageName);
            data.writeString(newPackageName);
            remote.transact(CallbackStub.TRANSACTION_onPackageChanged, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
