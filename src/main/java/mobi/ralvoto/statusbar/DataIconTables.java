/*
 * Holds tables of mobile data icon resource IDs, one table for each network type: G, 3G, E, H, H+,
 * 1X, LTE and U. Each table has four entries, and every entry within a table is the same drawable.
 * Reading any index from 0 to 3 therefore yields the same icon for that network type.
 */
package mobi.ralvoto.statusbar;

public final class DataIconTables {
    /**
     * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, so callers must stay within
     * the four slots.
     */
    public static final int[] gDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_g,
        R.drawable.stat_sys_data_connected_g,
        R.drawable.stat_sys_data_connected_g,
        R.drawable.stat_sys_data_connected_g
    };
    
    public static final int[] g3DataIcons =  new int[] {
        R.drawable.stat_sys_data_connected_3g,
        R.drawable.stat_sys_data_connected_3g,
        R.drawable.stat_sys_data_connected_3g,
        R.drawable.stat_sys_data_connected_3g
    };
    
    public static final int[] eDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_e,
        R.drawable.stat_sys_data_connected_e,
        R.drawable.stat_sys_data_connected_e,
        R.drawable.stat_sys_data_connected_e
    };

    public static final int[] hDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_h,
        R.drawable.stat_sys_data_connected_h,
        R.drawable.stat_sys_data_connected_h,
        R.drawable.stat_sys_data_connected_h
    };
    
    public static final int[] hPlusDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_hadd,
        R.drawable.stat_sys_data_connected_hadd,
        R.drawable.stat_sys_data_connected_hadd,
        R.drawable.stat_sys_data_connected_hadd
    };

    public static final int[] x1DataIcons = new int[] {
        R.drawable.stat_sys_data_connected_1x,
        R.drawable.stat_sys_data_connected_1x,
        R.drawable.stat_sys_data_connected_1x,
        R.drawable.stat_sys_data_connected_1x
    };

    /**
     * Unlike the tables above, this table and the U table have package access, so only code in
     * this package can read them.
     */
    static final int[] lteDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_lte,
        R.drawable.stat_sys_data_connected_lte,
        R.drawable.stat_sys_data_connected_lte,
        R.drawable.stat_sys_data_connected_lte
    };

    static final int[] uDataIcons = new int[] {
        R.drawable.stat_sys_data_connected_u,
        R.drawable.stat_sys_data_connected_u,
        R.drawable.stat_sys_data_connected_u,
        R.drawable.stat_sys_data_connected_u
    };
}
