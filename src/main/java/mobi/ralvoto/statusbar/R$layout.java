package mobi.ralvoto.statusbar;

/**
 * Layout resource IDs (type byte 0x03) for setContentView and LayoutInflater.inflate. Entries run
 * from 0x0000 at about_bottom_layout to 0x004f at widget_layout: 80 values for the 80 fields. A
 * value that no longer matches the shipped resource table makes inflation throw
 * Resources.NotFoundException instead of failing the build.
 */
public final class R$layout {
    public static final int about_bottom_layout=0x7f030000;
    public static final int activity_apitest=0x7f030001;
    public static final int activity_main=0x7f030002;
    public static final int app_setting_line=0x7f030003;
    public static final int calendar_layout=0x7f030004;
    public static final int calendar_notification_item=0x7f030005;
    public static final int category=0x7f030006;
    public static final int category_item=0x7f030007;
    public static final int category_list=0x7f030008;
    public static final int category_list_item=0x7f030009;
    public static final int custom_alert_dialog=0x7f03000a;
    public static final int drag_list_item=0x7f03000b;
    public static final int drag_list_item_tag=0x7f03000c;
    public static final int ralvoto_ad_view=0x7f03000d;
    public static final int expanded_all_page=0x7f03000e;
    public static final int expanded_missed_page=0x7f03000f;
    public static final int expanded_today_page=0x7f030010;
    public static final int fmalert_layout=0x7f030011;
    public static final int footer_layout=0x7f030012;
    public static final int grid_item=0x7f030013;
    public static final int guide_detail_view=0x7f030014;
    public static final int guide_download_notification_layout=0x7f030015;
    public static final int guide_info_item=0x7f030016;
    public static final int guide_info_title_item=0x7f030017;
    public static final int guide_rotation_load_dialog=0x7f030018;
    public static final int guide_uesr_guide_main=0x7f030019;
    public static final int header_layout=0x7f03001a;
    public static final int hotseat_list=0x7f03001b;
    public static final int ios_abs_setting_activity=0x7f03001c;
    public static final int ios_like_bottom_popup_menu_item=0x7f03001d;
    public static final int ios_like_navigation_bar=0x7f03001e;
    public static final int iphone_alert_dlg=0x7f03001f;
    public static final int iphone_alert_dlg_item=0x7f030020;
    public static final int iphone_dlg=0x7f030021;
    public static final int iphone_dlg_ex=0x7f030022;
    public static final int iphone_dlg_ex_licence=0x7f030023;
    public static final int iphone_dlg_licence=0x7f030024;
    public static final int iphone_dlg_message=0x7f030025;
    public static final int iphone_dlg_middle_noicon_view=0x7f030026;
    public static final int iphone_dlg_middle_noicon_view_licence=0x7f030027;
    public static final int iphone_dlg_middle_view=0x7f030028;
    public static final int iphone_dlg_middle_view_licence=0x7f030029;
    public static final int layout_main=0x7f03002a;
    public static final int layout_preview=0x7f03002b;
    public static final int list_container_descliption=0x7f03002c;
    public static final int list_container_header=0x7f03002d;
    public static final int list_container_listview=0x7f03002e;
    public static final int list_container_title_icon_design=0x7f03002f;
    public static final int new_status_bar=0x7f030030;
    public static final int notifcation_center=0x7f030031;
    public static final int pull_refresh_listview_layout=0x7f030032;
    /**
     * Blank final, set to 0x7f030033 in the static block. It is not a compile-time constant, so
     * other classes do not get a copy and it cannot serve as a switch case label.
     */
    public static final int remote_status_bar;
    public static final int rotation_load_dialog=0x7f030034;
    public static final int seekbar_style=0x7f030035;
    public static final int setting_line=0x7f030036;
    public static final int setting_line_body_image=0x7f030037;
    public static final int setting_line_body_seekbar=0x7f030038;
    public static final int setting_line_body_spring=0x7f030039;
    public static final int setting_line_body_text=0x7f03003a;
    public static final int setting_line_divider_fill_parent=0x7f03003b;
    public static final int setting_line_divider_short=0x7f03003c;
    public static final int setting_line_footer_label=0x7f03003d;
    public static final int setting_line_footer_text=0x7f03003e;
    public static final int setting_line_footer_toggle=0x7f03003f;
    public static final int setting_line_header=0x7f030040;
    public static final int settings_delete_list=0x7f030041;
    public static final int settings_restore=0x7f030042;
    public static final int settings_restore_list=0x7f030043;
    public static final int signal_cluster_view=0x7f030044;
    /**
     * Also a blank final, set to 0x7f030045 below. It differs from R$id.status_bar (0x7f0d00a5),
     * which names a view rather than a layout.
     */
    public static final int status_bar;
    public static final int status_bar_color_palette=0x7f030046;
    public static final int status_bar_color_preview=0x7f030047;
    public static final int status_bar_expanded=0x7f030048;
    public static final int status_bar_expanded_content=0x7f030049;
    public static final int status_bar_missed_notification_row=0x7f03004a;
    public static final int status_bar_notification_row=0x7f03004b;
    public static final int status_bar_notification_row_title=0x7f03004c;
    public static final int test_main=0x7f03004d;
    public static final int ticker_layout=0x7f03004e;
    public static final int widget_layout=0x7f03004f;

    static {
        // Each blank final above is assigned exactly once, when R$layout is first used.
        remote_status_bar=0x7f030033;
        status_bar=0x7f030045;
    }
}
