/*
 * Callback held by PageIndicatorView for a long press on one of its tabs, given by index.
 */
package mobi.ralvoto.notifications.widget;

public interface IndicatorLongClickListener {
    /**
     *
     * @param index 点击的索引
     */
    void OnLongClick(int index);
}
