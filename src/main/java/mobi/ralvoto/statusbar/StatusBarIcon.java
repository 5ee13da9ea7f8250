/*
 * Parcelable value for one status bar icon, with its package, drawable id, level, badge number,
 * content description and visibility. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them; changing one without the other shifts every later field. copy gives a
 * separate object with the same field values.
 */
package mobi.ralvoto.statusbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One slot icon: package and id of its drawable, level, badge number, description and visibility.
 * Written to a parcel in the order package, id, level, visible, number, description.
 */
public class StatusBarIcon implements Parcelable {
    public String iconPackage;
    public int iconId;
    public int iconLevel;
    /**
     * True by default; neither public constructor takes it, so only the parcel path and copy
     * change it.
     */
    public boolean visible = true;
    public int number;
    public CharSequence contentDescription;

    public StatusBarIcon(String iconPackage, int iconId, int iconLevel, int number,
            CharSequence contentDescription) {
        this.iconPackage = iconPackage;
        this.iconId = iconId;
        this.iconLevel = iconLevel;
        this.number = number;
        this.contentDescription = contentDescription;
    }

    /**
     * The read order must match writeToParcel, so the same bytes come back as the same fields.
     */
    StatusBarIcon(Parcel in) {
        iconPackage = in.readString();
        iconId = in.readInt();
        iconLevel = in.readInt();
        // Stored as an int, 1 for visible and 0 for hidden; any non-zero value reads as visible.
        visible = in.readInt() != 0;
        number = in.readInt();
        // Pairs with TextUtils.writeToParcel in writeToParcel, so the description keeps its styled
        // text across the parcel.
        contentDescription = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public StatusBarIcon copy() {
        StatusBarIcon that = new StatusBarIcon(iconPackage, iconId, iconLevel, number,
                contentDescription);
        // Set after construction because the constructor has no visibility parameter and would
        // leave it true.
        that.visible = visible;
        return that;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(iconPackage);
        out.writeInt(iconId);
        out.writeInt(iconLevel);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(number);
        TextUtils.writeToParcel(contentDescription, out, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild an icon from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new StatusBarIconCreator();
}
