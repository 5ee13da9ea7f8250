/*
 * Rebuilds StatusBarIconList objects from a Parcel and allocates typed arrays of them. The list's
 * CREATOR field points to this class.
 */
package mobi.ralvoto.statusbar;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusBarIconListCreator implements Parcelable.Creator {

    @Override
    public final StatusBarIconList createFromParcel(Parcel parcel) {
        return new StatusBarIconList(parcel);
    }

    @Override
    public final StatusBarIconList[] newArray(int size) {
        return new StatusBarIconList[size];
    }

    
}
