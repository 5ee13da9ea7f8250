package mobi.ralvoto.statusbar;

/**
 * IDs of integer resources (type byte 0x09), not the integers themselves. Read the actual number
 * with Resources.getInteger(id).
 */
public final class R$integer {

    public static final int CELL_KEY_BACK=0x7f090017;
    public static final int CELL_NOTINPUT=0x7f09000c;
    /**
     * CELL_NUMBER_n is 0x7f09000d + n, so CELL_NUMBER_3 is 0x7f090010. That arithmetic holds only
     * for the IDs, not for the integers they name.
     */
    public static final int CELL_NUMBER_0=0x7f09000d;
    public static final int CELL_NUMBER_1=0x7f09000e;
    public static final int CELL_NUMBER_2=0x7f09000f;
    public static final int CELL_NUMBER_3=0x7f090010;
    public static final int CELL_NUMBER_4=0x7f090011;
    public static final int CELL_NUMBER_5=0x7f090012;
    public static final int CELL_NUMBER_6=0x7f090013;
    public static final int CELL_NUMBER_7=0x7f090014;
    public static final int CELL_NUMBER_8=0x7f090015;
    public static final int CELL_NUMBER_9=0x7f090016;

    public static final int color_num_columns=0x7f090018;
    public static final int lock_password_back_aspect=0x7f090008;
    public static final int lock_password_back_item_scale=0x7f09000a;
    public static final int lock_password_back_scale=0x7f090009;
    public static final int lock_password_back_width=0x7f09000b;
    public static final int lock_password_base=0x7f090000;
    public static final int lock_password_display_number_scale=0x7f090002;
    public static final int lock_password_display_scale=0x7f090001;
    public static final int lock_password_framework_width=0x7f090006;
    public static final int lock_password_grid_width=0x7f090007;
    public static final int lock_password_number_scale=0x7f090003;
    public static final int lock_password_round_radius_rx=0x7f090004;
    public static final int lock_password_round_radius_ry=0x7f090005;
}
