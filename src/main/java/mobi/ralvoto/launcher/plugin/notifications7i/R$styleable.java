package mobi.ralvoto.launcher.plugin.notifications7i;

public final class R$styleable
{
  /**
   * Each array holds attribute ids, and each field after it is an index into that array for
   * reading obtainStyledAttributes results. 16843015 is 0x01010107, a framework attribute.
   */
  public static final int[] CompoundButton = { 16843015 };
  public static final int CompoundButton_android_button = 0;
  public static final int[] NotificationLinearLayout = { 2130771968 };
  public static final int NotificationLinearLayout_insetLeft = 0;
  /**
   * rowHeight reads index 0 and titleRowHeight index 1. These indices must match the array order.
   */
  public static final int[] NotificationRowLayout = { 2130771969, 2130771970 };
  public static final int NotificationRowLayout_rowHeight = 0;
  public static final int NotificationRowLayout_titleRowHeight = 1;
}
