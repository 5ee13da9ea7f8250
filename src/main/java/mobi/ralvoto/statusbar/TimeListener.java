package mobi.ralvoto.statusbar;

/**
 * Receives the formatted clock text from BatteryController.
 */
public interface TimeListener {
    void freshTime(CharSequence time);
}
