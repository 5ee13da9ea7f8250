// replaces mobi.ralvoto.guide.util.DownloadExtras (outside code)
package mobi.ralvoto.guide.util;

public class DownloadExtras {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_APP_NAME = "extra_app_name";
    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String EXTRA_ICON_URL = "extra_icon_url";
    public static final String EXTRA_SHOW_APP_ICON = "extra_show_app_icon";
    public static final String EXTRA_ACTIVITY_CLASS = "extra_activity_class";
}
