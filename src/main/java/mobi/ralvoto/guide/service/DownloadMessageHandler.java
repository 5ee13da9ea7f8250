/*
 * Turns download status messages posted to the service's Handler into notification updates and
 * end-of-download actions. Each message carries the download URL in its Bundle, and that URL keys
 * the service's static maps of notification ids, names and icons and also serves as the
 * notification tag. Size and progress are stored in fields of the service, so the percent computed
 * for a progress message (what 1) divides by the total stored earlier by a what 2 or what 5
 * message. The success, failure, 8 and 9 cases drop the URL from the id map and stop the service
 * once that map is empty.
 */
package mobi.ralvoto.guide.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import mobi.ralvoto.guide.R;

final class DownloadMessageHandler implements Handler.Callback {
	/**
	 * Service whose fields and static maps every case reads and writes; the handler holds no state
	 * of its own.
	 */
	final apkDownLoaderService service;

    DownloadMessageHandler(apkDownLoaderService apkdownloaderservice) {
		this.service = apkdownloaderservice;
	}

    @Override
	public final boolean handleMessage(Message msg) {
        // msg.what picks the event, and codes with no case fall to default and change nothing.
        switch (msg.what) {
            case 0x2: { // total size of the download
                service.totalSize = msg.getData().getInt("MSG_DOWNLOAD_DATA_KEY_DATA");
                break;
            }
            case 0x5: { // total size and progress, view only
                service.totalSize = msg.getData().getInt("MSG_DOWNLOAD_DATA_KEY_DATA");
                service.downloadProgress = msg.getData().getInt("MSG_DOWNLOAD_DATA_KEY_PROCESS");
                // The float division keeps the fraction: progress 512 of total 2048 gives 0.25 *
                // 100 = 25, and the int cast truncates, so 2047 of 2048 shows 99 until the last
                // chunk arrives.
                service.progressPercent = (int) (((float) service.downloadProgress / (float) service.totalSize) * 100);
                // Only the shared content view is edited here, with no notify call, so the change
                // appears when a later what 1 message posts the notification.
                RemoteViews downloadNotiView2 = service.notification.contentView;
                downloadNotiView2.setTextViewText(R.id.tv_progress, service.progressPercent + "%");
                downloadNotiView2.setProgressBar(R.id.progressbar, 100, service.progressPercent, false);
                downloadNotiView2.setTextViewText(R.id.name, (CharSequence) apkDownLoaderService.downloadNames.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL")));
                break;
            }
            case 0x1: { // progress, refreshes the notification
                service.downloadProgress = msg.getData().getInt("MSG_DOWNLOAD_DATA_KEY_PROCESS");
                service.progressPercent = (int) (((float) service.downloadProgress / (float) service.totalSize) * 100);
                RemoteViews downloadNotiView = service.notification.contentView;
                downloadNotiView.setTextViewText(R.id.tv_progress, service.progressPercent + "%");
                downloadNotiView.setProgressBar(R.id.progressbar, 100, service.progressPercent, false);
                // Icon is looked up by URL; a null entry leaves whatever image the view already
                // holds.
                Bitmap icon = (Bitmap) apkDownLoaderService.downloadIcons.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"));
                if (icon != null) {
                    downloadNotiView.setImageViewBitmap(R.id.image, icon);
                }

                downloadNotiView.setTextViewText(R.id.name, (CharSequence) apkDownLoaderService.downloadNames.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL")));
                // The URL tag and the stored id string, parsed back to an Integer, match the pair
                // used when the notification was first posted, so this replaces that entry instead
                // of adding a new one.
                service.notificationManager.notify(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"), Integer.valueOf((String) apkDownLoaderService.notificationIds.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"))), service.notification);
                break;
            }
            case 0x3: { // success
                // Built on a copy: the shared notification still draws the progress of other downloads.
                Notification finished = service.notification.clone();
                finished.flags = Notification.FLAG_AUTO_CANCEL;
                finished.contentView = null;
                PendingIntent contentIntent = PendingIntent.getActivity(service, 0, service.launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                finished.setLatestEventInfo(service, service.getResources().getString(R.string.eag_finish_download), service.getResources().getString(R.string.eag_finish_download) + "...", contentIntent);
                // Cancels the progress entry with the same URL tag and parsed id it was posted
                // under.
                service.notificationManager.cancel(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"), Integer.valueOf((String) apkDownLoaderService.notificationIds.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"))));

                // The URL has to leave the map before the isEmpty check below, or this finished
                // download would still count as running and keep the service alive.
                apkDownLoaderService.notificationIds.remove(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"));
                apkDownLoaderService.sendNoticeClearBroadcast(service);
                // installApk returns without doing anything when the file at this path does not
                // exist.
                service.installApk(msg.getData().getString("MSG_DOWNLOAD_DATA_FILENAME"));

                if (apkDownLoaderService.notificationIds.isEmpty()) { //stop self if there is no other download tasks
                    service.stopSelf();
                    service.notificationManager.cancelAll();
                }
                break;
            }
            case 7: { // failed
                // On failure the shared notification gets the file name and a failure text and is
                // reposted under this URL's tag and id, so unlike the success path it stays
                // visible.
                service.notification.setLatestEventInfo(service, service.fileName, service.getResources().getString(R.string.eag_failure_download), service.pendingIntent);
                service.notificationManager.notify(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"), Integer.valueOf((String) apkDownLoaderService.notificationIds.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"))), service.notification);
                apkDownLoaderService.notificationIds.remove(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"));
                if (apkDownLoaderService.notificationIds.isEmpty()) {
                    service.stopSelf();
                }
                break;
            }
            case 8: {
                String targetUrl2 = msg.getData().getString("MSG_DOWNLOAD_DATA_URL");
                // Passes the URL back to the downloader's handleUrl, then cancels its
                // notification; this case also cancels every notification when it was the last
                // download, which case 9 does not.
                service.apkDownloader.handleUrl(targetUrl2);
                service.notificationManager.cancel(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"), Integer.valueOf((String) apkDownLoaderService.notificationIds.get(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"))));
                apkDownLoaderService.notificationIds.remove(msg.getData().getString("MSG_DOWNLOAD_DATA_URL"));
                if (apkDownLoaderService.notificationIds.isEmpty()) { //stop self if there is no other download tasks
                    service.stopSelf();
                    service.notificationManager.cancelAll();
                }
                break;
            }
            case 9: {
                String targetUrl = msg.getData().getString("MSG_DOWNLOAD_DATA_URL");
                service.apkDownloader.handleUrl(targetUrl);
                service.notificationManager.cancel(targetUrl, Integer.valueOf((String) apkDownLoaderService.notificationIds.get(targetUrl)));
                apkDownLoaderService.notificationIds.remove(targetUrl);
                if (apkDownLoaderService.notificationIds.isEmpty()) { //stop self if there is no other download tasks
                    service.stopSelf();
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler built with a callback.
        return false;
	}
}
