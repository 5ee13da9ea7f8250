package mobi.ralvoto.statusbar;

/**
 * Style and theme IDs (type byte 0x0b), passed where a theme or dialog style is expected. The 18
 * fields cover entries 0x0000 to 0x0011.
 */
public final class R$style {

    public static final int AppBaseTheme=0x7f0b0007;
    public static final int AppTheme=0x7f0b0008;

    public static final int IPhoneAlertDialogWindowAnim=0x7f0b0003;
    public static final int IPhoneDialog=0x7f0b000d;
    public static final int IPhoneDialogIoslikeUi=0x7f0b0002;
    public static final int IPhoneDialogLicense=0x7f0b000c;
    public static final int Theme_Transparent=0x7f0b0009;
    public static final int WorkspaceIcon=0x7f0b0000;
    public static final int WorkspaceIcon_Portrait=0x7f0b0001;
    public static final int alert_custom_dialog=0x7f0b000e;
    public static final int custom_dialog=0x7f0b0004;
    public static final int fm_dialog=0x7f0b0011;
    public static final int main_theme=0x7f0b000f;
    public static final int mystyle=0x7f0b0006;
    public static final int rotation_load_dialog=0x7f0b0005;
    public static final int setting_text_style=0x7f0b0010;
    public static final int titleLayoutStyle=0x7f0b000a;
    public static final int titleTextStyle=0x7f0b000b;
}
