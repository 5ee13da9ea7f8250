package mobi.ralvoto.notifications.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds App objects from a Parcel and creates typed arrays of the requested length.
 */
final class AppCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new App(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new App[i];
    }
}
