/*
 * Service end of the RemoteService binder interface; the service that extends it implements
 * registerCallback and unregisterCallback. onTransact checks the token and reads the client's
 * callback binder, turning it into a StatusBarCallback through CallbackStub.asInterface before
 * calling the method. The codes and DESCRIPTOR here are the ones RemoteServiceProxy writes.
 */
package mobi.ralvoto.notificationsclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of the RemoteService that the status bar service returns from onBind. Clients in this
 * process get the object itself from asInterface, clients in other processes a proxy.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteService {

    /**
     * The token RemoteServiceProxy writes, and the key attachInterface uses for same-process
     * lookups.
     */
    static final String DESCRIPTOR = "mobi.ralvoto.notificationsclient.RemoteService";

    /**
     * Must stay in step with the codes RemoteServiceProxy passes to transactCallback.
     */
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

    public RemoteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // In this process the stub itself comes back, and calls then skip parceling.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteService) {
            return (RemoteService) local;
        }
        return new RemoteServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case TRANSACTION_registerCallback:
                data.enforceInterface(DESCRIPTOR);
                // Across processes asInterface builds a new CallbackProxy on every call, so the
                // callback given to unregisterCallback is a different object from the one given to
                // registerCallback.
                registerCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_unregisterCallback:
                data.enforceInterface(DESCRIPTOR);
                unregisterCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Codes outside the two above go to Binder's own handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
