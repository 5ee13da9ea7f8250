/*
 * Rebuilds StatusBarIcon objects from a Parcel and allocates typed arrays of them, as Parcelable
 * unmarshalling requires.
 */
package mobi.ralvoto.statusbar;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusBarIconCreator implements Parcelable.Creator {

    @Override
    public final StatusBarIcon createFromParcel(Parcel parcel) {
        return new StatusBarIcon(parcel);
    }

    @Override
    public final StatusBarIcon[] newArray(int size) {
        return new StatusBarIcon[size];
    }
    
}
