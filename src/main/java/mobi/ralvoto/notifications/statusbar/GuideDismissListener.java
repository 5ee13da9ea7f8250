package mobi.ralvoto.notifications.statusbar;

final class GuideDismissListener implements mobi.ralvoto.guide.ui.GuideDismissCallback {
        final NotificationStatusBar statusBar;

        GuideDismissListener(NotificationStatusBar statusBar) {
            this.statusBar = statusBar;
        }

        /**
         * Drops the guide, then collapses, which also moves the tracking window off screen.
         * animateCollapse does nothing unless the panel is open.
         */
        @Override
        public final void onGuideDismissed() {
            statusBar.hideGuideView();
            statusBar.animateCollapse();
        }
    }
