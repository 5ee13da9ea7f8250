package mobi.ralvoto.statusbar;

/**
 * Receives the formatted clock text from BatteryController.
 */
public interface NetworkStatusListener {
    void freshTime(CharSequence time);
}
