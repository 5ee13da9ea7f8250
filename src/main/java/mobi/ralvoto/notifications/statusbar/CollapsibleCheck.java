/*
 * Single-method contract reporting whether collapsing is currently allowed.
 */
package mobi.ralvoto.notifications.statusbar;

public interface CollapsibleCheck {
    boolean canCollapse();
}
