/*
 * Single-method contract reporting whether expanding is currently allowed.
 */
package mobi.ralvoto.notifications.statusbar;

public interface ExpandableCheck {
    boolean canExpand();
}
