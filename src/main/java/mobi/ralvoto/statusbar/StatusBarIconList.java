/*
 * Keeps a fixed set of named status bar slots alongside a parallel icon array, where a null entry
 * marks an empty slot. Slots are found by name, icons are set or cleared by index, and it can
 * count the filled slots before a position. The list is written to and rebuilt from a Parcel.
 * Icons are stored as a length followed by a presence flag for each entry, so empty slots survive
 * the round trip.
 */
package mobi.ralvoto.statusbar;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBarIconList implements Parcelable {
    private String[] slotNames;
    private StatusBarIcon[] icons;

    public StatusBarIconList() {
        slotNames = new String[] {
                "rotate", "gps", "vpn", "alarm_clock", "bluetooth"
        };
        icons = new StatusBarIcon[slotNames.length];
    }

    public StatusBarIconList(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Read order must mirror writeToParcel. It reads a count and then the strings, followed by a
     * count and a 0/1 flag per icon. A count of -1 yields a null array.
     */
    private void readFromParcel(Parcel in) {
        int N = in.readInt();

        // slots
        if (N < 0) {
            slotNames = null;
        } else {
            slotNames = new String[N];
            for (int i=0; i<N; i++) {
                slotNames[i] = in.readString();
            }
        }

        // icons
        N = in.readInt();
        if (N < 0) {
            icons = null;
        } else {
            icons = new StatusBarIcon[N];
            for (int i=0; i<N; i++) {
                // A flag of 0 leaves the entry null, keeping the empty slot in its position.
                if (in.readInt() != 0) {
                    icons[i] = new StatusBarIcon(in);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(slotNames);

        if (icons == null) {
            out.writeInt(-1);
        } else {
            final int N = icons.length;
            out.writeInt(N);
            for (int i=0; i<N; i++) {
                StatusBarIcon icon = icons[i];
                if (icon == null) {
                    out.writeInt(0);
                } else {
                    out.writeInt(1);
                    icon.writeToParcel(out, flags);
                }
            }
        }
    }

    public static final Parcelable.Creator CREATOR = new StatusBarIconListCreator();

    /**
     * Linear search by name that returns -1 when the name is absent. A null slot argument throws.
     */
    public final int indexOfSlot(String slot) {
        final int N = slotNames.length;
        for (int i=0; i<N; i++) {
            if (slot.equals(slotNames[i])) {
                return i;
            }
        }
        return -1;
    }

    public final void setIcon(int index, StatusBarIcon icon) {
        icons[index] = icon.copy();
    }

    public final void removeIcon(int index) {
        icons[index] = null;
    }

    public final String getSlotName(int index) {
        return slotNames[index];
    }

    public final StatusBarIcon getIcon(int index) {
        return icons[index];
    }
    
    /**
     * Counts the non-null icons at indices 0 to pos-1. For example, icons [a, null, b] with pos 3
     * gives 2.
     */
    public final int countIconsBefore(int pos) {
        int iconCount = 0;
        for (int i=0; i<pos; i++) {
            if (icons[i] != null) {
                iconCount++;
            }
        }
        return iconCount;
    }
}
