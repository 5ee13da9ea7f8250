/*
 * Runnable that keeps the ExpandedView reference it receives at construction.
 */
package mobi.ralvoto.notifications.statusbar;

final class ExpandedViewRunner implements Runnable {
    final ExpandedView expandedView;

    ExpandedViewRunner(ExpandedView view) {
        expandedView = view;
    }

    @Override
    public final void run() {
    }
}
