package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * Style ids of type 0x0b; WorkspaceIcon is 2131427328 (0x7f0b0000). Entries do not follow name
 * order (AppBaseTheme is 0x07).
 */
public final class R$style
{
  public static final int AppBaseTheme = 2131427335;
  public static final int AppTheme = 2131427336;

  public static final int IPhoneAlertDialogWindowAnim = 2131427331;
  public static final int IPhoneDialog = 2131427341;
  public static final int IPhoneDialogIoslikeUi = 2131427330;
  public static final int IPhoneDialogLicense = 2131427340;
  public static final int Theme_Transparent = 2131427337;
  public static final int WorkspaceIcon = 2131427328;
  public static final int WorkspaceIcon_Portrait = 2131427329;
  public static final int alert_custom_dialog = 2131427342;
  public static final int custom_dialog = 2131427332;
  public static final int fm_dialog = 2131427345;
  public static final int main_theme = 2131427343;
  public static final int mystyle = 2131427334;
  public static final int rotation_load_dialog = 2131427333;
  public static final int setting_text_style = 2131427344;
  public static final int titleLayoutStyle = 2131427338;
  public static final int titleTextStyle = 2131427339;
}
