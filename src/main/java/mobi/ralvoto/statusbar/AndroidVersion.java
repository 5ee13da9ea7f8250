package mobi.ralvoto.statusbar;

/**
 * The platform API level the bar runs on.
 */
final class AndroidVersion {
    static final int CURRENT_VERSION = android.os.Build.VERSION.SDK_INT;
}
