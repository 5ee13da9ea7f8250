package mobi.ralvoto.launcher.plugin.notifications7i;

/**
 * Generated layout ids of type 0x03. about_bottom_layout is 2130903040 (0x7f030000), and the
 * entries climb in name order up to widget_layout at 0x4f. A new layout file can renumber every
 * later entry, so reference layouts only through these fields.
 */
public final class R$layout
{
  public static final int about_bottom_layout = 2130903040;
  public static final int activity_apitest = 2130903041;
  public static final int activity_main = 2130903042;
  public static final int app_setting_line = 2130903043;

  public static final int calendar_layout = 2130903044;
  public static final int calendar_notification_item = 2130903045;
  public static final int category = 2130903046;
  public static final int category_item = 2130903047;
  public static final int category_list = 2130903048;
  public static final int category_list_item = 2130903049;
  public static final int custom_alert_dialog = 2130903050;

  public static final int drag_list_item = 2130903051;
  public static final int drag_list_item_tag = 2130903052;

  public static final int ralvoto_ad_view = 2130903053;
  public static final int expanded_all_page = 2130903054;
  public static final int expanded_missed_page = 2130903055;
  public static final int expanded_today_page = 2130903056;

  public static final int fmalert_layout = 2130903057;
  public static final int footer_layout = 2130903058;

  public static final int grid_item = 2130903059;
  public static final int guide_detail_view = 2130903060;
  public static final int guide_download_notification_layout = 2130903061;
  public static final int guide_info_item = 2130903062;
  public static final int guide_info_title_item = 2130903063;
  public static final int guide_rotation_load_dialog = 2130903064;
  /**
   * guide_uesr_guide_main keeps the spelling of its layout file name, as does notifcation_center.
   */
  public static final int guide_uesr_guide_main = 2130903065;

  public static final int header_layout = 2130903066;
  public static final int hotseat_list = 2130903067;

  public static final int ios_abs_setting_activity = 2130903068;
  public static final int ios_like_bottom_popup_menu_item = 2130903069;
  public static final int ios_like_navigation_bar = 2130903070;
  public static final int iphone_alert_dlg = 2130903071;
  public static final int iphone_alert_dlg_item = 2130903072;
  /**
   * iphone_dlg also exists as a view id (0x7f0d0078), while this layout is 0x7f030021. Both are
   * plain ints, so passing one where the other belongs still compiles. The same holds for
   * layout_main, layout_preview, category, category_list and hotseat_list.
   */
  public static final int iphone_dlg = 2130903073;
  public static final int iphone_dlg_ex = 2130903074;
  public static final int iphone_dlg_ex_licence = 2130903075;
  public static final int iphone_dlg_licence = 2130903076;
  public static final int iphone_dlg_message = 2130903077;
  public static final int iphone_dlg_middle_noicon_view = 2130903078;
  public static final int iphone_dlg_middle_noicon_view_licence = 2130903079;
  public static final int iphone_dlg_middle_view = 2130903080;
  public static final int iphone_dlg_middle_view_licence = 2130903081;

  public static final int layout_main = 2130903082;
  public static final int layout_preview = 2130903083;
  public static final int list_container_descliption = 2130903084;
  public static final int list_container_header = 2130903085;
  public static final int list_container_listview = 2130903086;
  public static final int list_container_title_icon_design = 2130903087;

  public static final int new_status_bar = 2130903088;
  public static final int notifcation_center = 2130903089;

  public static final int pull_refresh_listview_layout = 2130903090;

  public static final int remote_status_bar = 2130903091;
  public static final int rotation_load_dialog = 2130903092;

  public static final int seekbar_style = 2130903093;
  public static final int setting_line = 2130903094;
  public static final int setting_line_body_image = 2130903095;
  public static final int setting_line_body_seekbar = 2130903096;
  public static final int setting_line_body_spring = 2130903097;
  public static final int setting_line_body_text = 2130903098;
  public static final int setting_line_divider_fill_parent = 2130903099;
  public static final int setting_line_divider_short = 2130903100;
  public static final int setting_line_footer_label = 2130903101;
  public static final int setting_line_footer_text = 2130903102;
  public static final int setting_line_footer_toggle = 2130903103;
  public static final int setting_line_header = 2130903104;
  public static final int settings_delete_list = 2130903105;
  public static final int settings_restore = 2130903106;
  public static final int settings_restore_list = 2130903107;
  public static final int signal_cluster_view = 2130903108;
  public static final int status_bar = 2130903109;
  public static final int status_bar_color_palette = 2130903110;
  public static final int status_bar_color_preview = 2130903111;
  public static final int status_bar_expanded = 2130903112;
  public static final int status_bar_expanded_content = 2130903113;
  public static final int status_bar_missed_notification_row = 2130903114;
  public static final int status_bar_notification_row = 2130903115;
  public static final int status_bar_notification_row_title = 2130903116;

  public static final int test_main = 2130903117;
  public static final int ticker_layout = 2130903118;
  public static final int widget_layout = 2130903119;
}
