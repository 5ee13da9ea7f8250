/*
 * Robolectric tests of apkDownLoaderService against a local HTTP server. The APK paths send their
 * body only after a latch is released, so a test can inspect a running download's ongoing
 * notification first; other paths answer with a 500 error, an HTML page or a 302 to a store URL.
 * Each test starts the service through a ServiceController, then idles the main looper until the
 * download thread's messages cancel a notification or make the service stop itself. It then checks
 * the saved file, the started activity, toasts and the notifications left.
 */
package mobi.ralvoto.guide.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mobi.ralvoto.guide.R;
import mobi.ralvoto.guide.util.DownloadExtras;
import mobi.ralvoto.notifications.settings.AppStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkDownLoaderServiceTest {

    /**
     * 5000 zero bytes: the content is never read back, only the saved file's length is compared.
     */
    private static final byte[] APK = new byte[5000];

    /**
     * release holds /app.apk and releaseOther holds /other.apk, so two downloads can be made to
     * finish one at a time.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch releaseOther = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Application app;
    private ServiceController<apkDownLoaderService> controller;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> answerApk(ex, release));
        server.createContext("/other.apk", ex -> answerApk(ex, releaseOther));
        server.createContext("/broken.apk", ex -> answer(ex, 500, "text/plain", null));
        server.createContext("/page", ex -> answer(ex, 200, "text/html", "<html></html>".getBytes()));
        server.createContext("/store", ex -> {
            ex.getResponseHeaders().add("Location", "market://details?id=com.example.game");
            answer(ex, 302, "text/plain", null);
        });
        // A cached pool lets a handler block on its latch without holding up other requests, such
        // as the redirect answered while an APK request waits.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Latches are released before destroy and server.stop so handlers blocked in answerApk
        // return at once instead of waiting out their 10 second limit.
        release.countDown();
        releaseOther.countDown();
        if (controller != null) {
            controller.destroy();
        }
        server.stop(0);
        AppStatics.reset();
    }

    @Test
    public void downloadShowsProgressInstallsAndStops() {
        String url = base + "/app.apk";
        // The expected path is DOWNLOAD_PATH plus the file name extra plus "-ralvoto.apk";
        // deleting it first stops a file left by an earlier run from passing the length check.
        File apk = new File(apkDownLoaderService.DOWNLOAD_PATH + "game-ralvoto.apk");
        apk.delete();
        start(url, "game");

        // The notification is looked up by the URL as tag and id 0 for this first command; the
        // other tests expect ids 1 and 2 for the second and third commands.
        Notification progress = notifications().getNotification(url, 0);
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews is kept so that after the download ends it can be inflated to show the
        // values it was last updated to.
        RemoteViews views = progress.contentView;
        // the same URL again while it runs is refused
        controller.withIntent(intent(url, "game")).startCommand(0, 2);
        assertEquals(app.getString(R.string.eag_loading_download), ShadowToast.getTextOfLatestToast());
        assertEquals(1, notifications().size());

        // Only now does the server send the body, so the download can finish and the service can
        // stop itself.
        release.countDown();
        awaitStop();
        assertEquals(APK.length, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals(0, notifications().size());
        // Inflating the kept views after completion shows the EXTRA_APP_NAME value, not the file
        // name, at 100%.
        View shown = views.apply(app, new FrameLayout(app));
        assertEquals("Game", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("100%", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.progressbar)).getProgress());
    }

    @Test
    public void downloadsThatEndFirstLeaveTheOthersRunning() {
        String first = base + "/app.apk";
        String store = base + "/store";
        String other = base + "/other.apk";
        start(first, "game");
        // /store answers with a 302 to a store URL, so this second download ends early and its
        // notification, id 1, is cancelled while the first is still held.
        controller.withIntent(intent(store, "redirect")).startCommand(0, 2);
        awaitCancelled(store, 1);
        // Ending one download must not stop the service while another is still running.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        controller.withIntent(intent(other, "other")).startCommand(0, 3);
        Notification progress = notifications().getNotification(other, 2);
        RemoteViews views = progress.contentView;
        release.countDown();
        awaitCancelled(first, 0);
        // The Notification fetched earlier still holds the same RemoteViews after the first
        // download ends, so ending that download did not rebuild this one's content view.
        assertSame(views, progress.contentView);
        releaseOther.countDown();
        // The service stops itself only once the last running download has ended.
        awaitStop();
    }

    @Test
    public void serverErrorEndsInFailureNotification() {
        String url = base + "/broken.apk";
        start(url, "broken");
        // A 500 answer must leave a failure notification under the URL instead of cancelling it,
        // write no file and start no activity.
        awaitStop();

        Notification failure = notifications().getNotification(url, 0);
        assertEquals(app.getString(R.string.eag_failure_download), shadowOf(failure).getContentText().toString());
        assertFalse(new File(apkDownLoaderService.DOWNLOAD_PATH + "broken-ralvoto.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storeUrlGoesToTheStoreWithoutDownload() {
        // A market: URL goes straight to ACTION_VIEW, with no HTTP request, notification or file.
        String url = "market://details?id=com.example.game";
        start(url, "store");

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals(0, notifications().size());
        assertFalse(new File(apkDownLoaderService.DOWNLOAD_PATH + "store-ralvoto.apk").exists());
    }

    @Test
    public void webPageAndStoreRedirectAreHandedOn() {
        String page = base + "/page";
        start(page, "page");
        // An HTML response is not saved; its URL is handed on to ACTION_VIEW instead.
        awaitStop();
        assertEquals(page, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(0, notifications().size());
        assertFalse(new File(apkDownLoaderService.DOWNLOAD_PATH + "page-ralvoto.apk").exists());
        // Destroying this service lets start() build a fresh instance for the redirect case.
        controller.destroy();

        String redirect = base + "/store";
        start(redirect, "redirect");
        awaitStop();
        // The 302 Location is what gets opened, not the server URL that answered with it.
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(new File(apkDownLoaderService.DOWNLOAD_PATH + "redirect-ralvoto.apk").exists());
        assertEquals(0, notifications().size());
        // Once the redirect download has ended, the same URL can start again and gets its own
        // notification, which awaitCancelled then waits to see cancelled.
        controller.withIntent(intent(redirect, "redirect")).startCommand(0, 2);
        assertNull(ShadowToast.getTextOfLatestToast()); // not refused as still running
        assertEquals(1, notifications().size());
        awaitCancelled(redirect, 1);
    }

    private void start(String url, String fileName) {
        // Each call builds a new service, runs onCreate and start id 1, and stores the controller
        // that tearDown and awaitStop use.
        controller = Robolectric.buildService(apkDownLoaderService.class, intent(url, fileName)).create().startCommand(0, 1);
    }

    private Intent intent(String url, String fileName) {
        // Every intent carries the app name "Game"; only the URL and file name differ between
        // downloads.
        return new Intent(app, apkDownLoaderService.class)
                .putExtra(DownloadExtras.EXTRA_URL, url)
                .putExtra(DownloadExtras.EXTRA_APP_NAME, "Game")
                .putExtra(DownloadExtras.EXTRA_FILE_NAME, fileName);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the main looper until the download thread's messages have taken the URL's notification away. */
    private void awaitCancelled(String url, int id) {
        // The test fails after 10 seconds of wall time; each pass idles the looper once and looks
        // the notification up again.
        long end = System.currentTimeMillis() + 10000;
        while (notifications().getNotification(url, id) != null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the download thread's messages have made the service stop itself. */
    private void awaitStop() {
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(controller.get()).isStoppedBySelf()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the download thread time to post its next messages, so the
            // loop does not spin while the network work runs.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends the APK once the latch is released. */
    private static void answerApk(HttpExchange ex, CountDownLatch latch) throws IOException {
        try {
            // The wait's result is ignored: when it times out after 10 seconds the APK is still
            // sent, so a test that never releases the latch still ends.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        answer(ex, 200, "application/vnd.android.package-archive", APK);
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // With HttpServer, a length of -1 means no body is sent; otherwise the exact byte count is
        // sent as the content length.
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        // Closing the exchange ends the response on the client's side.
        ex.close();
    }
}
