/*
 * Carries one notification with its posting package, id, tag, uid and pid across a Parcel. The
 * Parcel constructor reads the fields in the exact order writeToParcel writes them. An int marker
 * before the Notification lets a null notification come back as null. The public constructor never
 * sets priority, so it stays 0, the value of PRIORITY_NORMAL.
 */
package mobi.ralvoto.notifications.notification;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification as the listeners see it. postTime is the notification's when at construction,
 * so a repost that keeps its when can be matched to the row already shown.
 */
public class StatusBarNotification implements Parcelable {

    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_ONGOING = 100;

    public static final Parcelable.Creator CREATOR = new NotificationCreator();

    public String packageName;
    public int id;
    public String tag;
    public int uid;
    public int pid;
    public Notification notification;
    public int priority;
    public long postTime;

    public StatusBarNotification(String packageName, int id, String tag, int uid, int pid,
                                 Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.uid = uid;
        this.pid = pid;
        this.notification = notification;
        // The notification must not be null here, since its when is read straight away.
        this.postTime = notification.when;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    StatusBarNotification(Parcel in) {
        packageName = in.readString();
        id = in.readInt();
        tag = in.readString();
        uid = in.readInt();
        pid = in.readInt();
        priority = in.readInt();
        postTime = in.readLong();
        // A 0 marker means the writer had no notification, so nothing more is read and the field
        // stays null.
        if (in.readInt() != 0) {
            notification = (Notification) Notification.CREATOR.createFromParcel(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeInt(id);
        out.writeString(tag);
        out.writeInt(uid);
        out.writeInt(pid);
        out.writeInt(priority);
        out.writeLong(postTime);
        // Without the 1 or 0 marker, the reader could not tell whether Notification bytes follow
        // the postTime.
        if (notification != null) {
            out.writeInt(1);
            notification.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
    }
}
