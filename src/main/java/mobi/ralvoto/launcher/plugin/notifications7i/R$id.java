package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * Generated view id table. Each field name matches an android:id in the layout XML, and each value
 * is the id the resource build assigned. Change the resources and rebuild rather than editing
 * numbers here. These are static final int compile-time constants, so javac copies them into every
 * class that reads them; a changed value only takes effect once those classes are recompiled too.
 */
public final class R$id
{
  /**
   * An id packs a package byte, a type byte and a 16-bit entry. For example, 2131558400 is
   * 0x7f0d0000: package 0x7f, type 0x0d, entry 0, and the next field, 2131558401, is entry 1.
   * Values here run from 0x7f0d0000 up to 2131558672 (0x7f0d0110, widget_desc).
   */
  public static final int about_bottom_main = 2131558400;
  public static final int about_bottom_title = 2131558401;

  /**
   * Name order and number order differ: alert_cancel is entry 0x3e, while alert_icon is 0x3a.
   * Treat ids as opaque keys, never as sortable values or ranges.
   */
  public static final int alert_cancel = 2131558462;
  public static final int alert_icon = 2131558458;
  public static final int alert_message = 2131558459;
  public static final int alert_message_layout = 2131558457;
  public static final int alert_ok = 2131558461;
  public static final int alerts = 2131558419;
  public static final int alerts_layout = 2131558417;
  public static final int app_icon = 2131558634;
  /**
   * Names mix styles (arrowLeft next to alert_cancel). A field must spell its resource name
   * exactly, so renaming only one side breaks the build.
   */
  public static final int arrowLeft = 2131558516;
  public static final int arrowLeftAlpha = 2131558511;

  public static final int banner_ad_layout = 2131558624;
  public static final int banner_count = 2131558644;
  public static final int banner_main = 2131558641;
  public static final int banner_separator = 2131558645;
  public static final int banner_shadow_top = 2131558643;
  public static final int banner_subtitle = 2131558648;
  public static final int banner_time = 2131558647;
  public static final int banner_title = 2131558646;
  public static final int banners_layout = 2131558414;
  public static final int battery = 2131558602;
  public static final int batteryChargedImage = 2131558603;
  public static final int battery_layout = 2131558600;
  public static final int battery_text = 2131558601;
  public static final int bg = 2131558508;
  public static final int bg_weight = 2131558491;
  public static final int body_image = 2131558574;
  public static final int body_seekbar = 2131558573;
  public static final int body_spring = 2131558572;
  public static final int body_text = 2131558575;
  public static final int bottle_image = 2131558549;
  public static final int bottle_text = 2131558550;
  /**
   * bottomLine (0x7f0d00e2) and bottom_line (0x7f0d0021) are different ids. Looking up the wrong
   * one gives another view, or null from findViewById.
   */
  public static final int bottomLine = 2131558626;
  public static final int bottom_fill_divider_line = 2131558581;
  public static final int bottom_line = 2131558433;
  public static final int bottom_short_devider_line = 2131558579;
  public static final int bt_groups = 2131558404;
  public static final int bt_hot = 2131558402;
  public static final int bt_imglist = 2131558405;
  public static final int bt_latest = 2131558403;
  public static final int bt_online_guide = 2131558495;
  public static final int bt_skip = 2131558487;
  public static final int btn_category = 2131558529;
  public static final int btn_hot_seat = 2131558528;
  public static final int buttonLeft = 2131558517;
  public static final int buttonLeftAlpha = 2131558512;
  public static final int buttonRight = 2131558519;
  public static final int buttonRightAlpha = 2131558515;
  public static final int button_layout = 2131558524;
  public static final int calendar_icon = 2131558420;
  public static final int calendar_notification_layout = 2131558456;
  public static final int category = 2131558532;
  public static final int category_list = 2131558531;
  public static final int center_layout = 2131558596;
  public static final int clock = 2131558597;
  public static final int close = 2131558627;
  public static final int color_edit_all = 2131558616;
  public static final int color_edit_blue = 2131558614;
  public static final int color_edit_green = 2131558612;
  public static final int color_edit_red = 2131558610;
  public static final int color_img = 2131558463;
  public static final int color_item_all = 2131558615;
  public static final int color_item_blue = 2131558613;
  public static final int color_item_green = 2131558611;
  public static final int color_item_red = 2131558609;
  public static final int color_picker_view = 2131558607;
  public static final int color_select_view = 2131558608;
  public static final int compositeIcon = 2131558639;
  public static final int content = 2131558427;
  public static final int content_bottom_line = 2131558422;
  public static final int content_layout = 2131558426;
  public static final int content_txt_view = 2131558526;
  /**
   * The name has the digit 0 in "0k", and references must use it as spelled.
   */
  public static final int custom_alert_btn_0k = 2131558437;
  public static final int custom_alert_icon = 2131558434;
  public static final int custom_alert_title = 2131558435;
  public static final int custom_icon = 2131558527;

  public static final int data_array = 2131558671;
  public static final int data_line = 2131558668;
  public static final int data_off_text = 2131558666;
  public static final int data_text = 2131558670;
  public static final int data_time = 2131558452;
  public static final int data_widget_notification_layout = 2131558455;
  public static final int data_widget_off_layout = 2131558665;
  /**
   * data_wiget_layout and data_wiget_on_off keep the resource spelling, as do their stock_ and
   * weather_ counterparts. Lookups must match it.
   */
  public static final int data_wiget_layout = 2131558669;
  public static final int data_wiget_on_off = 2131558667;
  public static final int delete = 2131558636;
  public static final int detail_load_progress_imageview = 2131558467;
  public static final int detail_load_progress_textview = 2131558468;
  public static final int divider = 2131558510;
  public static final int drag_list = 2131558555;
  public static final int drag_list_item_icon = 2131558439;
  public static final int drag_list_item_image_array = 2131558441;
  public static final int drag_list_item_image_move = 2131558442;
  public static final int drag_list_item_text = 2131558440;
  /**
   * drage_item_* ids are spelled as in the resource, and so is enents_layout.
   */
  public static final int drage_item_bottom_line = 2131558445;
  public static final int drage_item_bottom_short_line = 2131558444;
  public static final int drage_item_top_line = 2131558438;

  public static final int elp_notification_app_name = 2131558635;
  public static final int elp_notification_banners = 2131558416;
  public static final int enents_layout = 2131558429;
  public static final int et_input = 2131558407;
  public static final int et_show = 2131558406;
  public static final int expand_status_bar = 2131558619;

  public static final int fl_all_layout = 2131558485;
  public static final int fl_layout = 2131558490;
  public static final int flight_signal = 2131558587;
  public static final int fmbattery = 2131558638;
  public static final int frame_container = 2131558523;

  public static final int grid_view = 2131558606;
  public static final int guide_load_progress_cancle = 2131558484;
  public static final int guide_load_progress_imageview = 2131558482;
  public static final int guide_load_progress_ll = 2131558481;
  public static final int guide_load_progress_textview = 2131558483;

  public static final int handleView = 2131558628;
  public static final int header = 2131558571;
  public static final int hot_grid = 2131558496;
  public static final int hotseat_list = 2131558530;

  public static final int ic_alertstyle_center = 2131558418;
  public static final int ic_alertstyle_none = 2131558412;
  public static final int ic_alertstyle_top = 2131558415;
  public static final int icon_designer_new = 2131558554;
  public static final int icon_designer_origin = 2131558553;
  public static final int icons = 2131558564;
  public static final int image = 2131558469;
  public static final int info_category = 2131558536;
  public static final int info_description = 2131558538;
  public static final int info_resolution = 2131558540;
  public static final int info_size = 2131558541;
  public static final int info_tag = 2131558537;
  public static final int info_type = 2131558539;
  public static final int information = 2131558535;
  public static final int iosLikeRowLayout = 2131558570;
  public static final int ios_load_progress_imageview = 2131558567;
  public static final int ios_load_progress_ll = 2131558566;
  public static final int ios_load_progress_textview = 2131558568;
  public static final int ioslikeui_head = 2131558506;
  public static final int ioslikeui_settings_main = 2131558501;
  public static final int iphone_dlg = 2131558520;
  public static final int iphone_dlg_top_layout = 2131558521;
  public static final int iphone_icon = 2131558633;
  public static final int iphone_icon_content = 2131558632;
  public static final int iv_detail = 2131558465;
  public static final int iv_icon = 2131558474;
  public static final int label_footer = 2131558578;
  public static final int layout = 2131558556;
  public static final int layout_main = 2131558409;
  public static final int layout_preview = 2131558410;
  public static final int line = 2131558460;
  public static final int linearContainer = 2131558505;
  /**
   * listView (entry 0x33) and list_view (entry 0x5d) are separate ids, and a layout carries only
   * the one it declares.
   */
  public static final int listView = 2131558451;
  public static final int list_container_header_content = 2131558552;
  public static final int list_container_header_text = 2131558551;
  public static final int list_view = 2131558493;
  public static final int ll_detail = 2131558464;
  public static final int ll_rotaAnimi = 2131558466;
  public static final int loading_view_1 = 2131558558;
  public static final int loading_view_2 = 2131558560;
  public static final int location = 2131558432;
  public static final int mainContainer = 2131558503;
  public static final int menu_apply = 2131558545;
  public static final int menu_bar = 2131558542;
  public static final int menu_container = 2131558534;
  public static final int menu_infomation = 2131558546;
  public static final int menu_preview = 2131558544;
  public static final int menu_revert = 2131558543;
  public static final int menu_save = 2131558547;
  public static final int message = 2131558525;
  public static final int message_content = 2131558436;
  public static final int mobile_combo = 2131558585;
  public static final int mobile_combo_frame = 2131558584;
  public static final int mobile_signal = 2131558586;
  public static final int mobile_type = 2131558591;
  public static final int mobile_type_layout = 2131558590;
  public static final int more_layout = 2131558604;
  public static final int my_wallpapers_cutline = 2131558498;
  public static final int my_wallpapers_grid = 2131558500;
  public static final int my_wallpapers_text = 2131558499;

  public static final int name = 2131558470;
  public static final int navigationbar = 2131558507;
  public static final int none = 2131558413;
  public static final int none_layout = 2131558411;
  public static final int notification_center_text = 2131558557;
  public static final int notification_no_center_text = 2131558559;
  public static final int notification_row = 2131558631;

  public static final int operator_name = 2131558589;
  public static final int operator_name_layout = 2131558588;

  public static final int packge_name = 2131558443;
  public static final int padding_white = 2131558582;
  public static final int page_all = 2131558622;
  public static final int page_indicator_view = 2131558620;
  public static final int page_missed = 2131558623;
  public static final int page_today = 2131558621;
  public static final int progress_anim_view = 2131558563;
  public static final int progress_bar = 2131558548;
  /**
   * progress_bar and progressbar are distinct ids, entries 0x94 and 0x48.
   */
  public static final int progressbar = 2131558472;
  public static final int promote_iv_arrow = 2131558448;
  public static final int promote_iv_icon = 2131558447;
  public static final int promote_rl_content = 2131558446;
  public static final int promote_tv_info = 2131558450;
  public static final int promote_tv_title = 2131558449;

  public static final int rl_item = 2131558473;
  public static final int rl_one = 2131558486;
  public static final int row_content = 2131558630;
  public static final int row_title_content = 2131558629;

  public static final int scrollView = 2131558502;
  public static final int short_line = 2131558580;
  public static final int signal = 2131558618;
  public static final int signal_battery_cluster = 2131558598;
  public static final int signal_cluster = 2131558599;
  public static final int sl_one = 2131558489;
  public static final int space_view = 2131558504;
  public static final int spacer = 2131558592;
  /**
   * statusBar (0xed), status_bar (0xa5) and statusbar (0x08) are three different ids. Each layout
   * matches only the name it uses.
   */
  public static final int statusBar = 2131558637;
  public static final int statusIcons = 2131558605;
  public static final int status_bar = 2131558565;
  public static final int status_bar_preview_layout = 2131558617;
  public static final int statusbar = 2131558408;
  public static final int stock_array = 2131558664;
  public static final int stock_line = 2131558661;
  public static final int stock_off_text = 2131558659;
  public static final int stock_text = 2131558663;
  public static final int stock_widget_notification_layout = 2131558454;
  public static final int stock_widget_off_layout = 2131558658;
  public static final int stock_wiget_layout = 2131558662;
  public static final int stock_wiget_on_off = 2131558660;
  public static final int sub_title = 2131558518;
  public static final int sub_titleAlpha = 2131558514;
  public static final int swipe_refresh_layout = 2131558562;

  public static final int text = 2131558509;
  public static final int text_footer = 2131558577;
  public static final int ticker = 2131558640;
  public static final int tickerIcon = 2131558642;
  public static final int time = 2131558431;
  public static final int title = 2131558430;
  public static final int titleAlpha = 2131558513;
  public static final int title_bar = 2131558561;
  public static final int title_view = 2131558522;
  public static final int todayListView = 2131558423;
  public static final int today_grid = 2131558497;
  public static final int today_title = 2131558421;
  public static final int toggleButton1 = 2131558583;
  public static final int toggle_footer = 2131558576;
  public static final int tomorrowListView = 2131558425;
  public static final int tomorrow_content = 2131558428;
  public static final int tomorrow_title = 2131558424;
  public static final int topLine = 2131558625;
  public static final int top_fill_divider_line = 2131558569;
  public static final int tv_describe = 2131558492;
  public static final int tv_info = 2131558479;
  public static final int tv_item_title = 2131558480;
  public static final int tv_line = 2131558488;
  public static final int tv_progress = 2131558471;
  public static final int tv_rate = 2131558477;
  public static final int tv_similarity = 2131558476;
  public static final int tv_status = 2131558478;
  public static final int tv_tips = 2131558494;
  public static final int tv_title = 2131558475;

  public static final int viewPager = 2131558533;

  /**
   * The weather ids from weather_widget_off_layout to weather_bottom_line fill entries 0xf9 to
   * 0x101. Stock follows at 0x102 to 0x108 and data at 0x109 to 0x10f. The three
   * *_widget_notification_layout ids sit apart at 0x35 to 0x37, so nothing can be derived by
   * offset.
   */
  public static final int weather_array = 2131558656;
  public static final int weather_bottom_line = 2131558657;
  public static final int weather_line = 2131558653;
  public static final int weather_off_text = 2131558651;
  public static final int weather_text = 2131558655;
  public static final int weather_top_line = 2131558650;
  public static final int weather_widget_notification_layout = 2131558453;
  public static final int weather_widget_off_layout = 2131558649;
  public static final int weather_wiget_layout = 2131558654;
  public static final int weather_wiget_on_off = 2131558652;
  public static final int widget_desc = 2131558672;
  public static final int wifi_combo = 2131558593;
  public static final int wifi_inout = 2131558595;
  public static final int wifi_signal = 2131558594;
}
