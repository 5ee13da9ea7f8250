package mobi.ralvoto.statusbar;

/**
 * Array IDs use type byte 0x0A. share_contents, 2131361792, is 0x7F0A0000, and settings_end,
 * 2131361819, is entry 27, so the type holds 28 entries numbered 0 to 27.
 */
public final class R$array {
    public static final int ExpandStatusBarBgSetting = 2131361811;
    public static final int black_list = 2131361800;
    public static final int elp_notification_settings_filter = 2131361813;
    /**
     * The emoji IDs get their values in the static block, so they are not compile-time constants.
     * Other classes read them at run time and cannot use them as switch case labels.
     */
    public static final int emoji_nature;
    public static final int emoji_objects;
    public static final int emoji_people;
    public static final int emoji_places;
    public static final int emoji_smiley;
    public static final int emoji_symbols;
    public static final int fuzzy_search = 2131361801;
    public static final int no_filter_display = 2131361802;
    public static final int notification_combine_pkg = 2131361803;
    public static final int palette_colors = 2131361804;
    public static final int settings0 = 2131361805;
    public static final int settings1 = 2131361806;
    public static final int settings2 = 2131361808;
    public static final int settings_additional = 2131361807;
    public static final int settings_about_us = 2131361810;
    public static final int settings_app_0 = 2131361812;
    public static final int settings_app_1 = 2131361814;
    public static final int settings_app_2 = 2131361815;
    public static final int settings_end = 2131361819;
    public static final int settings_menu_about = 2131361809;
    public static final int settings_status_0 = 2131361816;
    public static final int settings_status_1 = 2131361817;
    public static final int settings_status_2 = 2131361818;
    public static final int share_contents = 2131361792;
    public static final int white_list = 2131361799;

    static {
        // These fill entries 1 to 6, between share_contents at 0 and white_list at 7.
        emoji_nature = 2131361794;
        emoji_objects = 2131361795;
        emoji_people = 2131361793;
        emoji_places = 2131361796;
        emoji_smiley = 2131361798;
        emoji_symbols = 2131361797;
    }
}
