package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * Generated integer resource ids of type 0x09; 2131296256 is 0x7f090000. These numbers are lookup
 * keys for Resources.getInteger, not the integer values themselves.
 */
public final class R$integer
{
  /**
   * CELL_NOTINPUT is entry 0x0c, CELL_NUMBER_0 to _9 are 0x0d to 0x16, and CELL_KEY_BACK is 0x17.
   * Read them by name rather than by arithmetic.
   */
  public static final int CELL_KEY_BACK = 2131296279;
  public static final int CELL_NOTINPUT = 2131296268;
  public static final int CELL_NUMBER_0 = 2131296269;
  public static final int CELL_NUMBER_1 = 2131296270;
  public static final int CELL_NUMBER_2 = 2131296271;
  public static final int CELL_NUMBER_3 = 2131296272;
  public static final int CELL_NUMBER_4 = 2131296273;
  public static final int CELL_NUMBER_5 = 2131296274;
  public static final int CELL_NUMBER_6 = 2131296275;
  public static final int CELL_NUMBER_7 = 2131296276;
  public static final int CELL_NUMBER_8 = 2131296277;
  public static final int CELL_NUMBER_9 = 2131296278;
  public static final int color_num_columns = 2131296280;
  public static final int lock_password_back_aspect = 2131296264;
  public static final int lock_password_back_item_scale = 2131296266;
  public static final int lock_password_back_scale = 2131296265;
  public static final int lock_password_back_width = 2131296267;
  public static final int lock_password_base = 2131296256;
  public static final int lock_password_display_number_scale = 2131296258;
  public static final int lock_password_display_scale = 2131296257;
  public static final int lock_password_framework_width = 2131296262;
  public static final int lock_password_grid_width = 2131296263;
  public static final int lock_password_number_scale = 2131296259;
  public static final int lock_password_round_radius_rx = 2131296260;
  public static final int lock_password_round_radius_ry = 2131296261;
}
