/*
 * Declares a single no-argument callback that tells an implementation to update the other views
 * that depend on it.
 */
package mobi.ralvoto.statusbar;

public interface BatteryTextCallback
{
    /**
     * 我已经刷新了,刷新其他的View吧
     */
    void refresh();
}
