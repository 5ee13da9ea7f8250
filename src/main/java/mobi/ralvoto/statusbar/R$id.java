package mobi.ralvoto.statusbar;

/**
 * View IDs used by layouts and findViewById. Each value packs 0xPPTTEEEE: package 0x7f, type 0x0d,
 * then the entry index. For example, 0x7f0d0000 is entry 0 of this type. The numbers must match
 * the resource table shipped with the app. A changed value still compiles but makes lookups miss,
 * and findViewById then returns null. Fields are ordered by name, not by value.
 */
public final class R$id {
    /**
     * Lowest entry, 0x0000. This class declares 273 fields, and their entries range from here up
     * to widget_desc at 0x0110.
     */
    public static final int about_bottom_main=0x7f0d0000;
    public static final int about_bottom_title=0x7f0d0001;
    public static final int alert_cancel=0x7f0d003e;
    public static final int alert_icon=0x7f0d003a;
    public static final int alert_message=0x7f0d003b;
    public static final int alert_message_layout=0x7f0d0039;
    public static final int alert_ok=0x7f0d003d;
    public static final int alerts=0x7f0d0013;
    public static final int alerts_layout=0x7f0d0011;
    public static final int app_icon=0x7f0d00ea;
    public static final int arrowLeft=0x7f0d0074;
    public static final int arrowLeftAlpha=0x7f0d006f;
    public static final int banner_ad_layout=0x7f0d00e0;
    public static final int banner_count=0x7f0d00f4;
    public static final int banner_main=0x7f0d00f1;
    public static final int banner_separator=0x7f0d00f5;
    public static final int banner_shadow_top=0x7f0d00f3;
    public static final int banner_subtitle=0x7f0d00f8;
    public static final int banner_time=0x7f0d00f7;
    public static final int banner_title=0x7f0d00f6;
    public static final int banners_layout=0x7f0d000e;
    /**
     * Blank final, assigned in the static block below rather than here. It is not a compile-time
     * constant, so javac does not copy its value into other classes, and it cannot be a switch
     * case label. Callers read it from this class at run time. Every field here without an
     * initializer follows the same rule.
     */
    public static final int battery;
    public static final int batteryChargedImage;
    public static final int battery_layout;
    public static final int battery_text;
    public static final int bg=0x7f0d006c;
    public static final int bg_weight=0x7f0d005b;
    public static final int body_image=0x7f0d00ae;
    public static final int body_seekbar=0x7f0d00ad;
    public static final int body_spring=0x7f0d00ac;
    public static final int body_text=0x7f0d00af;
    public static final int bottle_image=0x7f0d0095;
    public static final int bottle_text=0x7f0d0096;
    public static final int bottomLine=0x7f0d00e2;
    public static final int bottom_fill_divider_line=0x7f0d00b5;
    public static final int bottom_line=0x7f0d0021;
    public static final int bottom_short_devider_line=0x7f0d00b3;
    public static final int bt_groups=0x7f0d0004;
    public static final int bt_hot=0x7f0d0002;
    public static final int bt_imglist=0x7f0d0005;
    public static final int bt_latest=0x7f0d0003;
    public static final int bt_online_guide=0x7f0d005f;
    public static final int bt_skip=0x7f0d0057;
    public static final int btn_category=0x7f0d0081;
    public static final int btn_hot_seat=0x7f0d0080;
    public static final int buttonLeft=0x7f0d0075;
    public static final int buttonLeftAlpha=0x7f0d0070;
    public static final int buttonRight=0x7f0d0077;
    public static final int buttonRightAlpha=0x7f0d0073;
    public static final int button_layout=0x7f0d007c;
    public static final int calendar_icon=0x7f0d0014;
    public static final int calendar_notification_layout=0x7f0d0038;
    public static final int category=0x7f0d0084;
    public static final int category_list=0x7f0d0083;
    public static final int center_layout;
    public static final int clock;
    public static final int close=0x7f0d00e3;
    public static final int color_edit_all=0x7f0d00d8;
    public static final int color_edit_blue=0x7f0d00d6;
    public static final int color_edit_green=0x7f0d00d4;
    public static final int color_edit_red=0x7f0d00d2;
    public static final int color_img=0x7f0d003f;
    public static final int color_item_all=0x7f0d00d7;
    public static final int color_item_blue=0x7f0d00d5;
    public static final int color_item_green=0x7f0d00d3;
    public static final int color_item_red=0x7f0d00d1;
    public static final int color_picker_view=0x7f0d00cf;
    public static final int color_select_view=0x7f0d00d0;
    public static final int compositeIcon=0x7f0d00ef;
    public static final int content=0x7f0d001b;
    public static final int content_bottom_line=0x7f0d0016;
    public static final int content_layout=0x7f0d001a;
    public static final int content_txt_view=0x7f0d007e;
    public static final int custom_alert_btn_0k=0x7f0d0025;
    public static final int custom_alert_icon=0x7f0d0022;
    public static final int custom_alert_title=0x7f0d0023;
    public static final int custom_icon=0x7f0d007f;
    public static final int data_array=0x7f0d010f;
    public static final int data_line=0x7f0d010c;
    public static final int data_off_text=0x7f0d010a;
    public static final int data_text=0x7f0d010e;
    public static final int data_time=0x7f0d0034;
    public static final int data_widget_notification_layout=0x7f0d0037;
    public static final int data_widget_off_layout=0x7f0d0109;
    public static final int data_wiget_layout=0x7f0d010d;
    public static final int data_wiget_on_off=0x7f0d010b;
    public static final int delete=0x7f0d00ec;
    public static final int detail_load_progress_imageview=0x7f0d0043;
    public static final int detail_load_progress_textview=0x7f0d0044;
    public static final int divider=0x7f0d006e;
    public static final int drag_list=0x7f0d009b;
    public static final int drag_list_item_icon=0x7f0d0027;
    public static final int drag_list_item_image_array=0x7f0d0029;
    public static final int drag_list_item_image_move=0x7f0d002a;
    public static final int drag_list_item_text=0x7f0d0028;
    public static final int drage_item_bottom_line=0x7f0d002d;
    public static final int drage_item_bottom_short_line=0x7f0d002c;
    public static final int drage_item_top_line=0x7f0d0026;
    public static final int elp_notification_app_name=0x7f0d00eb;
    public static final int elp_notification_banners=0x7f0d0010;
    public static final int enents_layout=0x7f0d001d;
    public static final int et_input=0x7f0d0007;
    public static final int et_show=0x7f0d0006;
    public static final int expand_status_bar=0x7f0d00db;
    public static final int fl_all_layout=0x7f0d0055;
    public static final int fl_layout=0x7f0d005a;
    public static final int flight_signal;
    public static final int fmbattery=0x7f0d00ee;
    public static final int frame_container=0x7f0d007b;
    public static final int grid_view=0x7f0d00ce;
    public static final int guide_load_progress_cancle=0x7f0d0054;
    public static final int guide_load_progress_imageview=0x7f0d0052;
    public static final int guide_load_progress_ll=0x7f0d0051;
    public static final int guide_load_progress_textview=0x7f0d0053;
    public static final int handleView=0x7f0d00e4;
    public static final int header=0x7f0d00ab;
    public static final int hot_grid=0x7f0d0060;
    public static final int hotseat_list=0x7f0d0082;
    public static final int ic_alertstyle_center=0x7f0d0012;
    public static final int ic_alertstyle_none=0x7f0d000c;
    public static final int ic_alertstyle_top=0x7f0d000f;
    public static final int icon_designer_new=0x7f0d009a;
    public static final int icon_designer_origin=0x7f0d0099;
    public static final int icons=0x7f0d00a4;
    public static final int image=0x7f0d0045;
    public static final int info_category=0x7f0d0088;
    public static final int info_description=0x7f0d008a;
    public static final int info_resolution=0x7f0d008c;
    public static final int info_size=0x7f0d008d;
    public static final int info_tag=0x7f0d0089;
    public static final int info_type=0x7f0d008b;
    public static final int information=0x7f0d0087;
    public static final int iosLikeRowLayout=0x7f0d00aa;
    public static final int ios_load_progress_imageview=0x7f0d00a7;
    public static final int ios_load_progress_ll=0x7f0d00a6;
    public static final int ios_load_progress_textview=0x7f0d00a8;
    public static final int ioslikeui_head=0x7f0d006a;
    public static final int ioslikeui_settings_main=0x7f0d0065;
    public static final int iphone_dlg=0x7f0d0078;
    public static final int iphone_dlg_top_layout=0x7f0d0079;
    public static final int iphone_icon=0x7f0d00e9;
    public static final int iphone_icon_content=0x7f0d00e8;
    public static final int iv_detail=0x7f0d0041;
    public static final int iv_icon=0x7f0d004a;
    public static final int label_footer=0x7f0d00b2;
    public static final int layout=0x7f0d009c;
    public static final int layout_main=0x7f0d0009;
    public static final int layout_preview=0x7f0d000a;
    public static final int line=0x7f0d003c;
    public static final int linearContainer=0x7f0d0069;
    public static final int listView=0x7f0d0033;
    public static final int list_container_header_content=0x7f0d0098;
    public static final int list_container_header_text=0x7f0d0097;
    public static final int list_view=0x7f0d005d;
    public static final int ll_detail=0x7f0d0040;
    public static final int ll_rotaAnimi=0x7f0d0042;
    public static final int loading_view_1=0x7f0d009e;
    public static final int loading_view_2=0x7f0d00a0;
    public static final int location=0x7f0d0020;
    public static final int mainContainer=0x7f0d0067;
    public static final int menu_apply=0x7f0d0091;
    public static final int menu_bar=0x7f0d008e;
    public static final int menu_container=0x7f0d0086;
    public static final int menu_infomation=0x7f0d0092;
    public static final int menu_preview=0x7f0d0090;
    public static final int menu_revert=0x7f0d008f;
    public static final int menu_save=0x7f0d0093;
    public static final int message=0x7f0d007d;
    public static final int message_content=0x7f0d0024;
    public static final int mobile_combo;
    public static final int mobile_combo_frame;
    public static final int mobile_signal;
    public static final int mobile_type;
    public static final int mobile_type_layout;
    public static final int more_layout=0x7f0d00cc;
    public static final int my_wallpapers_cutline=0x7f0d0062;
    public static final int my_wallpapers_grid=0x7f0d0064;
    public static final int my_wallpapers_text=0x7f0d0063;
    public static final int name=0x7f0d0046;
    public static final int navigationbar=0x7f0d006b;
    public static final int none=0x7f0d000d;
    public static final int none_layout=0x7f0d000b;
    public static final int notification_center_text=0x7f0d009d;
    public static final int notification_no_center_text=0x7f0d009f;
    public static final int notification_row=0x7f0d00e7;
    public static final int operator_name;
    public static final int operator_name_layout;
    public static final int packge_name=0x7f0d002b;
    public static final int padding_white=0x7f0d00b6;
    public static final int page_all=0x7f0d00de;
    public static final int page_indicator_view=0x7f0d00dc;
    public static final int page_missed=0x7f0d00df;
    public static final int page_today=0x7f0d00dd;
    public static final int progress_anim_view=0x7f0d00a3;
    public static final int progress_bar=0x7f0d0094;
    public static final int progressbar=0x7f0d0048;
    public static final int promote_iv_arrow=0x7f0d0030;
    public static final int promote_iv_icon=0x7f0d002f;
    public static final int promote_rl_content=0x7f0d002e;
    public static final int promote_tv_info=0x7f0d0032;
    public static final int promote_tv_title=0x7f0d0031;
    public static final int rl_item=0x7f0d0049;
    public static final int rl_one=0x7f0d0056;
    public static final int row_content=0x7f0d00e6;
    public static final int row_title_content=0x7f0d00e5;
    public static final int scrollView=0x7f0d0066;
    public static final int short_line=0x7f0d00b4;
    public static final int signal=0x7f0d00da;
    public static final int signal_battery_cluster=0x7f0d00c6;
    public static final int signal_cluster;
    public static final int sl_one=0x7f0d0059;
    public static final int space_view=0x7f0d0068;
    public static final int spacer;
    /**
     * Three distinct IDs have near-identical names: statusBar 0x7f0d00ed, status_bar 0x7f0d00a5
     * and statusbar 0x7f0d0008. Passing the wrong one finds a different view or none.
     */
    public static final int statusBar=0x7f0d00ed;
    public static final int statusIcons;
    /**
     * Not the same number as R$layout.status_bar (0x7f030045). Type byte 0x0d marks a view ID and
     * 0x03 a layout, so the two never compare equal.
     */
    public static final int status_bar;
    public static final int status_bar_preview_layout=0x7f0d00d9;
    public static final int statusbar=0x7f0d0008;
    public static final int stock_array=0x7f0d0108;
    public static final int stock_line=0x7f0d0105;
    public static final int stock_off_text=0x7f0d0103;
    public static final int stock_text=0x7f0d0107;
    public static final int stock_widget_notification_layout=0x7f0d0036;
    public static final int stock_widget_off_layout=0x7f0d0102;
    public static final int stock_wiget_layout=0x7f0d0106;
    public static final int stock_wiget_on_off=0x7f0d0104;
    public static final int sub_title=0x7f0d0076;
    public static final int sub_titleAlpha=0x7f0d0072;
    public static final int swipe_refresh_layout=0x7f0d00a2;
    public static final int text=0x7f0d006d;
    public static final int text_footer=0x7f0d00b1;
    public static final int ticker=0x7f0d00f0;
    public static final int tickerIcon=0x7f0d00f2;
    public static final int time=0x7f0d001f;
    public static final int title=0x7f0d001e;
    public static final int titleAlpha=0x7f0d0071;
    public static final int title_bar=0x7f0d00a1;
    public static final int title_view=0x7f0d007a;
    public static final int todayListView=0x7f0d0017;
    public static final int today_grid=0x7f0d0061;
    public static final int today_title=0x7f0d0015;
    public static final int toggleButton1=0x7f0d00b7;
    public static final int toggle_footer=0x7f0d00b0;
    public static final int tomorrowListView=0x7f0d0019;
    public static final int tomorrow_content=0x7f0d001c;
    public static final int tomorrow_title=0x7f0d0018;
    public static final int topLine=0x7f0d00e1;
    public static final int top_fill_divider_line=0x7f0d00a9;
    public static final int tv_describe=0x7f0d005c;
    public static final int tv_info=0x7f0d004f;
    public static final int tv_item_title=0x7f0d0050;
    public static final int tv_line=0x7f0d0058;
    public static final int tv_progress=0x7f0d0047;
    public static final int tv_rate=0x7f0d004d;
    public static final int tv_similarity=0x7f0d004c;
    public static final int tv_status=0x7f0d004e;
    public static final int tv_tips=0x7f0d005e;
    public static final int tv_title=0x7f0d004b;
    public static final int viewPager=0x7f0d0085;
    public static final int weather_array=0x7f0d0100;
    public static final int weather_bottom_line=0x7f0d0101;
    public static final int weather_line=0x7f0d00fd;
    public static final int weather_off_text=0x7f0d00fb;
    public static final int weather_text=0x7f0d00ff;
    public static final int weather_top_line=0x7f0d00fa;
    public static final int weather_widget_notification_layout=0x7f0d0035;
    public static final int weather_widget_off_layout=0x7f0d00f9;
    public static final int weather_wiget_layout=0x7f0d00fe;
    public static final int weather_wiget_on_off=0x7f0d00fc;
    /**
     * Highest entry: 0x0110 is 272, so indices 0 to 272 give exactly 273 slots for the 273 fields
     * declared here. A new view ID needs a value that the resource table also holds.
     */
    public static final int widget_desc=0x7f0d0110;
    public static final int wifi_combo;
    public static final int wifi_inout=0x7f0d00c3;
    public static final int wifi_signal;

    static {
        // Runs once, when R$id is first initialized, so every read sees these values. Each blank
        // final must be assigned exactly once here, or the class does not compile. Most sit in
        // 0x7f0d00b8 to 0x7f0d00cd, alongside the constants wifi_inout (0x7f0d00c3) and
        // signal_battery_cluster (0x7f0d00c6).
        battery=0x7f0d00ca;
        batteryChargedImage=0x7f0d00cb;
        battery_layout=0x7f0d00c8;
        battery_text=0x7f0d00c9;
        center_layout=0x7f0d00c4;
        clock=0x7f0d00c5;
        flight_signal=0x7f0d00bb;
        mobile_combo=0x7f0d00b9;
        mobile_combo_frame=0x7f0d00b8;
        mobile_signal=0x7f0d00ba;
        mobile_type=0x7f0d00bf;
        mobile_type_layout=0x7f0d00be;
        operator_name=0x7f0d00bd;
        operator_name_layout=0x7f0d00bc;
        signal_cluster=0x7f0d00c7;
        spacer=0x7f0d00c0;
        statusIcons=0x7f0d00cd;
        status_bar=0x7f0d00a5;
        wifi_combo=0x7f0d00c1;
        wifi_signal=0x7f0d00c2;
    }
}
