package mobi.ralvoto.notificationsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ralvoto.notifications.settings.AppStatics;

/**
 * The proxies marshal every call through transact, as a client or service in another process
 * would; the stubs unmarshal it in onTransact.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderPairTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    static final class RecordingService extends RemoteServiceStub {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void registerCallback(StatusBarCallback callback) {
            calls.add("register");
            calls.add(callback);
        }

        @Override
        public void unregisterCallback(StatusBarCallback callback) {
            calls.add("unregister");
            calls.add(callback);
        }
    }

    @Test
    public void clientCallbackGetsCallsAcrossTransact() throws Exception {
        final List<Object> heard = new ArrayList<>();
        NotificationsClient client = new NotificationsClient(RuntimeEnvironment.getApplication());
        client.setPackageName("mobi.ralvoto.launcher.plugin.screenlocker");
        client.setListener(new NotificationListener() {
            @Override
            public void onNotification(String packageName, Notification n) {
                heard.add(packageName);
                heard.add(n);
            }
        });
        client.setPackageChangeListener(new PackageChangeListener() {
            @Override
            public void onPackageChanged(String oldPackage, String newPackage) {
                heard.add(oldPackage);
                heard.add(newPackage);
            }
        });
        StatusBarCallback proxy = new CallbackProxy(client.callback);
        Notification n = new Notification();
        n.tickerText = "hi";
        n.when = 1234L;
        n.contentView = new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(), 7);

        assertEquals("mobi.ralvoto.launcher.plugin.screenlocker", proxy.getPackageName());
        proxy.onNotificationPosted("com.example.chat", n);
        proxy.onPackageChanged(null, "com.example.chat");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.chat", heard.get(0));
        Notification received = (Notification) heard.get(1);
        assertEquals("hi", received.tickerText.toString());
        assertEquals(1234L, received.when);
        assertEquals(7, received.contentView.getLayoutId());
        assertNull(heard.get(2));
        assertEquals("com.example.chat", heard.get(3));
    }

    @Test
    public void connectBindsOnlyAServiceThatResolvesItsAction() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new NotificationsClient(app).connect(); // every variant enabled; only 7i is installed

        assertEquals(1, shadowOf(app).getBoundServiceConnections().size()); // no implicit bind
    }

    @Test
    public void serviceCallsCarryTheCallbackBinder() throws Exception {
        RecordingService service = new RecordingService();
        CallbackStub callback = new NotificationsClient(RuntimeEnvironment.getApplication()).callback;
        RemoteService proxy = new RemoteServiceProxy(service);

        proxy.registerCallback(callback);
        proxy.unregisterCallback(callback);

        assertEquals("register", service.calls.get(0));
        assertSame(callback, service.calls.get(1));
        assertEquals("unregister", service.calls.get(2));
        assertSame(callback, service.calls.get(3));
    }

    @Test
    public void asInterfaceGivesTheLocalObjectOrAProxy() {
        RecordingService service = new RecordingService();
        CallbackStub callback = new NotificationsClient(RuntimeEnvironment.getApplication()).callback;
        IBinder foreign = new Binder();

        assertSame(service, RemoteServiceStub.asInterface(service));
        assertSame(callback, CallbackStub.asInterface(callback));
        assertTrue(RemoteServiceStub.asInterface(foreign) instanceof RemoteServiceProxy);
        assertTrue(CallbackStub.asInterface(foreign) instanceof CallbackProxy);
        assertNull(CallbackStub.asInterface(null));
        assertSame(foreign, CallbackStub.asInterface(foreign).asBinder());
    }
}
