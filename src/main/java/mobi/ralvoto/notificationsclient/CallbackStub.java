/*
 * Receiving end of the StatusBarCallback binder interface, extended by the client that wants
 * relayed events. onTransact checks the interface token and reads arguments in the order
 * CallbackProxy writes them, then calls the subclass's method and writes an empty exception header
 * before any result. asInterface lets the service turn a received binder into a StatusBarCallback:
 * the object itself when it lives in this process, otherwise a CallbackProxy.
 */
package mobi.ralvoto.notificationsclient;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of a StatusBarCallback. Calls from another process arrive in onTransact; asInterface
 * gives the service a proxy that sends them.
 */
public abstract class CallbackStub extends Binder implements StatusBarCallback {

    /**
     * Shared by proxy and stub: it is the token the proxy writes and the key under which
     * attachInterface registers this object.
     */
    static final String DESCRIPTOR = "mobi.ralvoto.notificationsclient.StatusBarCallback";

    /**
     * The three codes count up from FIRST_CALL_TRANSACTION and must stay in step with the
     * constants CallbackProxy sends.
     */
    static final int TRANSACTION_getPackageName = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onNotificationPosted = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onPackageChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

    public CallbackStub() {
        // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface return it
        // to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The object itself when the binder lives in this process, otherwise a proxy.
     */
    public static StatusBarCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Returns null for a binder from another process, which then gets wrapped in a new proxy.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof StatusBarCallback) {
            return (StatusBarCallback) local;
        }
        return new CallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case TRANSACTION_getPackageName: {
                // Throws a SecurityException when the caller's token is not DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                String result = getPackageName();
                // The empty exception header comes before the string, matching CallbackProxy's
                // readException followed by readString.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_onNotificationPosted: {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                Notification notification = null;
                // A 0 flag from the proxy means the sender passed null, and null is handed on to
                // onNotificationPosted.
                if (data.readInt() != 0) {
                    notification = (Notification) Notification.CREATOR.createFromParcel(data);
                }
                onNotificationPosted(packageName, notification);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onPackageChanged: {
                data.enforceInterface(DESCRIPTOR);
                String oldPackageName = data.readString();
                String newPackageName = data.readString();
                onPackageChanged(oldPackageName, newPackageName);
                reply.writeNoException();
                return true;
            }
            default:
                // Codes outside the three above go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
