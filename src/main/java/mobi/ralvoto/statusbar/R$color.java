package mobi.ralvoto.statusbar;

/**
 * Color IDs use type byte 0x06. new_status_bar_shadow_color, 2131099648, is 0x7F060000, entry 0,
 * and radio_colors, 2131099699, is entry 51, so the type holds 52 entries. These are resource IDs,
 * not ARGB values: the color has to be looked up through Resources before it can be used for
 * drawing or text.
 */
public final class R$color {
    /**
     * Fields are ordered by name, not by ID. bg_main, 2131099688, is 0x7F060028, entry 40,
     * although it is listed first.
     */
    public static final int bg_main = 2131099688;
    public static final int btn_text_color = 2131099649;
    public static final int btn_text_disable = 2131099691;
    public static final int btn_text_normal_0 = 2131099689;
    public static final int btn_text_normal_1 = 2131099690;
    public static final int dialog_btn_press_color = 2131099651;
    public static final int dialog_line_color = 2131099650;
    public static final int esbg_bottom_selected_color = 2131099685;
    public static final int espg_background_color = 2131099684;
    public static final int espg_black_color = 2131099679;
    public static final int espg_bt_download_color = 2131099678;
    public static final int espg_bt_install_color = 2131099677;
    public static final int espg_gray_color = 2131099682;
    public static final int espg_green_color = 2131099681;
    public static final int espg_item_color = 2131099683;
    public static final int espg_red_color = 2131099680;
    public static final int info_bg_0 = 2131099693;
    public static final int info_bg_1 = 2131099694;
    public static final int ios7_bottom_popup_title = 2131099653;
    public static final int ios7_dialog_btn_press_color = 2131099652;
    public static final int ios_navigation_bar_text_color = 2131099654;
    public static final int ios_navigation_bar_text_pressed_color = 2131099655;
    public static final int ios_navigation_bar_text_shadow_color = 2131099656;
    public static final int ios_navigation_bar_title_color = 2131099657;
    public static final int ios_navigation_bar_title_shadow_color = 2131099658;
    public static final int ios_setting_label_color = 2131099659;
    public static final int ios_setting_text_edit_color = 2131099661;
    public static final int ios_setting_text_hint_color = 2131099660;
    public static final int ios_setting_text_shadow_color = 2131099662;
    public static final int launcher_activity_color = 2131099698;
    public static final int lock_password_display_bk_color = 2131099673;
    public static final int lock_password_display_input_color = 2131099674;
    public static final int lock_password_focus_color = 2131099676;
    public static final int lock_password_framework_color = 2131099671;
    public static final int lock_password_grid_color = 2131099672;
    public static final int lock_password_number_color = 2131099675;
    public static final int new_status_bar_shadow_color = 2131099648;
    public static final int preferenceblue = 2131099697;
    public static final int radio_colors = 2131099699;
    public static final int tab_text = 2131099692;
    public static final int title_bar_text_color = 2131099686;
    public static final int title_bar_title_color = 2131099687;
    public static final int title_online_blue = 2131099696;
    public static final int title_online_white = 2131099695;
    public static final int ui7_navigation_bar_bg_color = 2131099663;
    public static final int ui7_setting_bg_color = 2131099666;
    public static final int ui7_setting_bg_line_color = 2131099667;
    public static final int ui7_setting_item_bg_color = 2131099668;
    public static final int ui7_setting_text_footer_color = 2131099670;
    public static final int ui7_setting_title_dec_text_color = 2131099669;
    public static final int ui7_status_bar_bg_alpha_color = 2131099665;
    public static final int ui7_status_bar_bg_color = 2131099664;
}
