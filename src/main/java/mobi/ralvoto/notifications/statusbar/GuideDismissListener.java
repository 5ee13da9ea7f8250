package mobi.ralvoto.notifications.statusbar;

final class GuideDismissListener implements mobi.ralvoto.guide.ui.GuideDismissCallback {
        final NotificationStatusBar statusBar;

        GuideDismissListener(NotificationStatusBar statusBar) {
            this.statusBar = statusBar;
        }

        /**
         * Drops the guide, then finishes collapsing. finishCollapse does nothing unless the panel
         * is open.
         */
        @Override
        public final void onGuideDismissed() {
            statusBar.hideGuideView();
            statusBar.finishCollapse();
        }
    }
