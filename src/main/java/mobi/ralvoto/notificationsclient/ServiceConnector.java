/*
 * Manages one binding to a notification service named by an intent action. bind resolves the
 * action to a concrete service and binds with auto-create. When the system reports the connection,
 * the owner's shared callback is registered with the remote interface, and it is unregistered on
 * disconnect or unbind.
 */
package mobi.ralvoto.notificationsclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

final class ServiceConnector implements ServiceConnection {
        final NotificationsClient owner;
        /**
         * Non-null only between onServiceConnected and the next unbind or disconnect.
         */
        private RemoteService remote = null;
        private String serviceAction = null;
        private String serviceLabel = null;

        public ServiceConnector(NotificationsClient owner, String serviceAction, String serviceLabel) {
            this.owner = owner;
            this.serviceAction = serviceAction;
            this.serviceLabel = serviceLabel;
        }

        public final boolean bind() {
            // Built from the action, made explicit when a service resolves it; an action nothing
            // resolves is not bound, as an implicit intent throws from Android 5.0. The result is
            // logged and returned.
            Intent proxy = new Intent(serviceAction);
            // Flags 0 asks for no extra resolve options; when several services match the action,
            // resolveService returns one of them.
            ResolveInfo info = owner.context.getPackageManager().resolveService(proxy, 0);
            if (info != null) proxy.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            boolean ret = info != null && owner.context.bindService(proxy, this,
                    Context.BIND_AUTO_CREATE);
            Log.i("NotificationsClient", "bind server" + "|server=" + serviceLabel + "|ret=" + ret);
            return ret;
        }

        public final void unbind() {
            // The callback is unregistered only while onServiceConnected has set remote; the
            // binding is released either way.
            if (remote != null) {
                try {
                    remote.unregisterCallback(owner.callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                remote = null;
            }
            // unbindService throws IllegalArgumentException for a connection that was never bound,
            // for example when bind found no service, and the empty catch lets unbind finish in
            // that case.
            try {
                owner.context.unbindService(this);
            } catch (Exception e) {
            }
            Log.i("NotificationsClient", "unbind server" + "|server=" + serviceLabel);
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Once registered, each later event from this service reaches the owner's shared
            // callback.
            remote = RemoteServiceStub.asInterface(service);
            try {
                this.remote.registerCallback(owner.callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Log.i("NotificationsClient", "onServiceConnected" + "|server=" + serviceLabel);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process goes away but keeps the binding, so it
            // may call onServiceConnected again later, which registers the callback again.
            try {
                remote.unregisterCallback(owner.callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            remote = null;
            Log.i("NotificationsClient", "onServiceDisconnected" + "|server=" + serviceLabel);
        }
    }
