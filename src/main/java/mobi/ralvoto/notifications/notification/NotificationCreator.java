/*
 * Parcelable creator that rebuilds StatusBarNotification objects from a Parcel and allocates typed
 * arrays of them during unparcelling.
 */
package mobi.ralvoto.notifications.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        return new StatusBarNotification(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusBarNotification[i];
    }
}
