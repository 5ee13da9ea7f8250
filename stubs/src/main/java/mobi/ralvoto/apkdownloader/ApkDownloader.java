// replaces mobi.ralvoto.apkdownloader.ApkDownloader (outside code)
package mobi.ralvoto.apkdownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads one URL per call on its own thread and reports to the caller's Handler:
 * 2 content length, 1 bytes so far, 3 done (file path), 7 failed, 8 an HTML page instead of an
 * APK, 9 a redirect to an app store. Every message's URL is the one asked for.
 */
public class ApkDownloader {

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_SIZE = 2;
    private static final int MSG_DONE = 3;
    private static final int MSG_FAILED = 7;
    private static final int MSG_WEB_PAGE = 8;
    private static final int MSG_STORE_REDIRECT = 9;

    private static final String KEY_URL = "MSG_DOWNLOAD_DATA_URL";
    private static final String KEY_SIZE = "MSG_DOWNLOAD_DATA_KEY_DATA";
    private static final String KEY_PROGRESS = "MSG_DOWNLOAD_DATA_KEY_PROCESS";
    private static final String KEY_FILENAME = "MSG_DOWNLOAD_DATA_FILENAME";

    private static final int MAX_REDIRECTS = 20;

    private final Context context;
    /** The app-store address each URL redirected to, for handleUrl. */
    private final Map<String, String> storeRedirects = new ConcurrentHashMap<String, String>();

    public ApkDownloader(Context context) {
        this.context = context;
    }

    /**
     * Hands the URL, or the app store it redirected to, to whatever views it (browser, app store).
     */
    public void handleUrl(String url) {
        String store = storeRedirects.remove(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store != null ? store : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing can view it
        }
    }

    public void download(final String url, final String destPath, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, destPath, handler);
            }
        }, "ApkDownloader").start();
    }

    private void fetch(String url, String destPath, Handler handler) {
        File dest = new File(destPath);
        HttpURLConnection connection = null;
        try {
            URL current = new URL(url);
            int code;
            int redirects = 0;
            while (true) {
                connection = (HttpURLConnection) current.openConnection();
                connection.setInstanceFollowRedirects(false);
                code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null || redirects++ == MAX_REDIRECTS) {
                    break;
                }
                connection.disconnect();
                if (isStoreUrl(location)) {
                    storeRedirects.put(url, location);
                    send(handler, MSG_STORE_REDIRECT, url, null);
                    return;
                }
                current = new URL(current, location);
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            String type = connection.getContentType();
            if (type != null && type.startsWith("text/html")) {
                send(handler, MSG_WEB_PAGE, url, null);
                return;
            }

            int total = connection.getContentLength();
            Bundle size = new Bundle();
            size.putInt(KEY_SIZE, total);
            send(handler, MSG_SIZE, url, size);

            dest.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                int percent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100L / total) > percent) {
                        percent = (int) (done * 100L / total);
                        sendProgress(handler, url, done);
                    }
                }
                if (percent < 100) {
                    sendProgress(handler, url, done);
                }
            } finally {
                out.close();
                in.close();
            }
            Bundle file = new Bundle();
            file.putString(KEY_FILENAME, destPath);
            send(handler, MSG_DONE, url, file);
        } catch (IOException e) {
            dest.delete();
            send(handler, MSG_FAILED, url, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean isStoreUrl(String url) {
        return url.startsWith("market:") || url.startsWith("samsungapps:") || url.startsWith("amzn:");
    }

    private static void sendProgress(Handler handler, String url, int done) {
        Bundle progress = new Bundle();
        progress.putInt(KEY_PROGRESS, done);
        send(handler, MSG_PROGRESS, url, progress);
    }

    private static void send(Handler handler, int what, String url, Bundle data) {
        Bundle bundle = data != null ? data : new Bundle();
        bundle.putString(KEY_URL, url);
        Message msg = handler.obtainMessage(what);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
