package mobi.ralvoto.statusbar;

/**
 * Receives the battery state from BatteryController.
 */
public interface BatteryListener {
    void updateBattery(int level, int scale, boolean plugged);
}
