package mobi.ralvoto.statusbar;

/**
 * Dimension IDs use type byte 0x07, so each value is 0x7F070000 plus an entry index from 0 to 104.
 * status_bar_height, 2131165184, is entry 0, and color_edit_text_size, 2131165288, is entry 104.
 * Every field is an ID, including those named for velocities, accelerations and fractions. The
 * number itself carries no size; the actual value comes from the resource table.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165211;
    public static final int activity_title_size = 2131165210;
    public static final int btn_text_size = 2131165227;
    /**
     * collapse_accel and expand_accel are IDs, 2131165237 and 2131165236 (entries 53 and 52), not
     * acceleration values.
     */
    public static final int collapse_accel = 2131165237;
    public static final int collapse_min_display_fraction = 2131165234;
    public static final int color_edit_all_size = 2131165287;
    public static final int color_edit_size = 2131165286;
    public static final int color_edit_text_size = 2131165288;
    public static final int color_item_size = 2131165285;
    public static final int drag_item_normal_height = 2131165267;
    public static final int drage_list_item_icon_left_margin = 2131165284;
    public static final int drage_list_item_icon_width = 2131165283;
    public static final int espg_icon_paddingLeft = 2131165209;
    public static final int espg_textview_big_big_size = 2131165205;
    public static final int espg_textview_big_size = 2131165206;
    public static final int espg_textview_size = 2131165207;
    public static final int espg_textview_small_size = 2131165208;
    public static final int ralvoto_browser_promot_msg_height = 2131165187;
    public static final int expand_accel = 2131165236;
    public static final int expand_min_display_fraction = 2131165235;
    /**
     * The fling velocity fields hold IDs such as 2131165232, entry 48, not speeds. A measured
     * velocity has to be compared with the resolved dimension, never with this number.
     */
    public static final int fling_collapse_min_velocity = 2131165232;
    public static final int fling_expand_min_velocity = 2131165231;
    public static final int fling_gesture_max_x_velocity = 2131165233;
    public static final int half_status_bar_height = 2131165185;
    public static final int icon_paddingTop = 2131165188;
    public static final int ios_activity_reture_btn_title_size = 2131165195;
    public static final int ios_activity_title_size = 2131165194;
    public static final int ios_container_descliption_size = 2131165197;
    public static final int ios_container_header_size = 2131165196;
    public static final int ios_list_line_body_text_size = 2131165199;
    public static final int ios_list_line_header_text_size = 2131165198;
    public static final int ios_setting_line_custom_margin_left = 2131165192;
    public static final int ios_setting_line_custom_margin_right = 2131165193;
    public static final int iphone_dlg_promot_btn_size = 2131165186;
    public static final int item_height = 2131165222;
    public static final int item_width = 2131165221;
    public static final int list_item_height = 2131165224;
    public static final int list_item_icon_height = 2131165226;
    public static final int list_item_icon_width = 2131165225;
    public static final int list_item_width = 2131165223;
    public static final int listview_item_height = 2131165189;
    public static final int notifcation_setting_item_text = 2131165268;
    public static final int notification_divider_height = 2131165241;
    public static final int notification_height = 2131165238;
    public static final int notification_row_content_miniheight = 2131165240;
    public static final int notification_setting_padding_right = 2131165279;
    public static final int notification_setting_padding_top = 2131165278;
    public static final int notification_title_height = 2131165239;
    public static final int operator_name_layout_margin_bottom = 2131165220;
    public static final int operator_name_layout_margin_top = 2131165219;
    public static final int right_drawable_btn_margin_right = 2131165191;
    public static final int right_drawable_btn_width = 2131165190;
    public static final int sb_expaned_date_line_height = 2131165250;
    public static final int sb_item_bottom_line = 2131165266;
    public static final int sb_item_content_size = 2131165264;
    public static final int sb_item_icon_size = 2131165261;
    public static final int sb_item_im_tv_margin = 2131165259;
    public static final int sb_item_padding_bottom = 2131165255;
    public static final int sb_item_padding_left = 2131165256;
    public static final int sb_item_padding_right = 2131165258;
    public static final int sb_item_padding_top = 2131165254;
    public static final int sb_item_time_size = 2131165265;
    public static final int sb_item_title_icon_size = 2131165260;
    public static final int sb_item_title_padding_right = 2131165257;
    public static final int sb_item_title_size = 2131165263;
    public static final int sb_item_tv_tv_margin = 2131165262;
    public static final int sb_pading_left = 2131165217;
    public static final int sb_pading_right = 2131165218;
    public static final int sb_sb_margin_bottom = 2131165252;
    public static final int sb_sb_margin_out = 2131165243;
    public static final int sb_sb_margin_top = 2131165251;
    public static final int sb_sb_notifi_row_line_margin_left = 2131165242;
    public static final int sb_sb_padding_in = 2131165244;
    public static final int sb_sb_text_clear_size = 2131165246;
    public static final int sb_sb_text_im_margin = 2131165248;
    public static final int sb_sb_text_img_size = 2131165249;
    public static final int sb_sb_text_signal_size = 2131165245;
    public static final int sb_sb_text_text_margin = 2131165247;
    public static final int sb_short_margin_bottom = 2131165253;
    /**
     * self_collapse_velocity, 2131165230, and self_expand_velocity, 2131165229, are entries 46 and
     * 45. They are also IDs to resolve before use.
     */
    public static final int self_collapse_velocity = 2131165230;
    public static final int self_expand_velocity = 2131165229;
    public static final int setting_line_drawable_padding = 2131165202;
    public static final int setting_line_footer_margin_right = 2131165201;
    public static final int setting_line_header_margin_left = 2131165200;
    public static final int setting_line_padding_h = 2131165203;
    public static final int setting_line_padding_v = 2131165204;
    public static final int shortcut_bottom_padding = 2131165271;
    public static final int shortcut_center_padding = 2131165272;
    public static final int shortcut_height = 2131165269;
    public static final int shortcut_top_padding = 2131165270;
    public static final int status_bar_battery_textsize = 2131165215;
    public static final int status_bar_edge_ignore = 2131165228;
    public static final int status_bar_height = 2131165184;
    public static final int status_bar_icon_drawing_size = 2131165282;
    public static final int status_bar_icon_size = 2131165281;
    /**
     * This field is assigned in the static block rather than inline, so it is not a compile-time
     * constant. Users read it when the class loads, and it cannot serve as a switch case label.
     */
    public static final int status_bar_iconview_size;
    public static final int status_bar_operator_name_margin_top = 2131165212;
    public static final int status_bar_operator_name_textsize = 2131165213;
    public static final int status_bar_time_textsize = 2131165214;
    public static final int ticker_view_height = 2131165280;
    public static final int widget_open_margin = 2131165277;
    public static final int workspace_cell_height = 2131165274;
    public static final int workspace_cell_width = 2131165273;
    public static final int workspace_height = 2131165276;
    public static final int workspace_width = 2131165275;

    static {
        // Entry 32, 0x7F070020, sits between status_bar_battery_textsize at 31 and sb_pading_left
        // at 33, which leaves no gap in the ID range.
        status_bar_iconview_size = 2131165216;
    }
}
