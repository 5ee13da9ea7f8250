/*
 * Builds the notification panel's three-page pager and routes indicator events, widgets and the
 * open clear button to those pages. The constructor inflates a today page, an all page, and a
 * second all page flagged as missed, in that order. Pager positions 0, 1 and 2 therefore match the
 * indicator positions the click and long-click listeners use. Both notification pages register
 * with NotificationHelper and report their clear buttons back here through onClearButton.
 */
package mobi.ralvoto.notifications.statusbar;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.notification.ClearButtonListener;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.widget.ClearButton;
import mobi.ralvoto.notifications.widget.PageIndicatorView;
import mobi.ralvoto.statusbar.StatusBarTouchListener;

public final class NotificationPagerController implements ClearButtonListener {

    private final PagerChangeListener pageChangeListener;
    private final NotificationPagerAdapter adapter;
    private final LayoutInflater inflater;
    private final ExpandedView expandedView;
    private final Context context;
    private final StatusBarTouchListener statusBar;
    final PageIndicatorView pageIndicator;
    /**
     * This is the last clear button a page reported. It is replaced by each new report and set to
     * null once closeClearButton closes it.
     */
    private ClearButton clearButton;
    private ExpandedTodayPage todayPage;
    ExpandedAllPage allPage;
    ExpandedAllPage missedPage;
    final ViewPager viewPager;
    /**
     * Page views in pager order. The adapter reads this list by index, so insertion order is page
     * order.
     */
    final List pages;

    public NotificationPagerController(Context context, StatusBarTouchListener statusBar, ExpandedView expandedView) {

        this.context = context;
        this.statusBar = statusBar;
        this.expandedView = expandedView;
        this.pageIndicator = (PageIndicatorView)expandedView.findViewById(R.id.page_indicator);
        this.pageIndicator.setIndicatorClickListener(new PagerIndicatorClickListener(this));
        this.pageIndicator.setIndicatorLongClickListener(new PagerIndicatorLongClickListener(this));
        this.viewPager = ((ViewPager)expandedView.findViewById(R.id.pager));
        this.pages = new ArrayList();
        this.adapter = new NotificationPagerAdapter(this);
        this.pageChangeListener = new PagerChangeListener(this);
        this.inflater = LayoutInflater.from(context);
        this.todayPage = ((ExpandedTodayPage)this.inflater.inflate(R.layout.expand_today_page, null));
        // Position 0, the today page.
        this.pages.add(todayPage);

        this.allPage = ((ExpandedAllPage)this.inflater.inflate(R.layout.expand_all_page, null));
        this.allPage.setStatusBar(this.statusBar);
        this.allPage.setClearButtonInterface(this);
        // Position 1. PagerIndicatorLongClickListener clears this page for that position.
        this.pages.add(this.allPage);
        NotificationHelper.registerListener(this.context, this.allPage);

        this.missedPage = ((ExpandedAllPage)this.inflater.inflate(R.layout.expand_all_page, null));
        this.missedPage.setStatusBar(this.statusBar);
        this.missedPage.setClearButtonInterface(this);
        this.pages.add(this.missedPage);
        NotificationHelper.registerListener(this.context, this.missedPage);
        this.missedPage.setIsMissedPage(true);

        this.todayPage.setPhoneStatusBar(this.statusBar);
        // The adapter is attached only after all three pages are in the list, so the pager first
        // sees a count of 3.
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
    }

    /**
     * Returns true only when an open button was closed. A button that exists but is already closed
     * is kept, and the method returns false.
     */
    public final boolean closeClearButton() {
        boolean isClosed = false;
        if ((this.clearButton != null) && (this.clearButton.isOpened())) {
            this.clearButton.close();
            isClosed = true;
            this.clearButton = null;
        }
        return isClosed;
    }

    public final boolean isClearButtonOpened() {
        return (this.clearButton != null) && (this.clearButton.isOpened());
    }

    public final ClearButton getClearButton() {
        return this.clearButton;
    }

    public final void addWidget(AppWidgetHostView paramAppWidgetHostView,String paramString, AppWidgetProviderInfo paramAppWidgetProviderInfo) {
        // Widgets are routed by fixed string keys to their slot on the today page; any other key
        // is ignored.
        if ("weather_widget_id".equals(paramString)) {
            this.todayPage.addWeatherWidget(paramAppWidgetHostView,paramAppWidgetProviderInfo);
        } else if ("stock_widget_id".equals(paramString)) {
            this.todayPage.addStockWidget(paramAppWidgetHostView,paramAppWidgetProviderInfo);
        } else if ("data_widget_id".equals(paramString)) {
            this.todayPage.addDataWidget(paramAppWidgetHostView,paramAppWidgetProviderInfo);
        }
    }

    /**
     * Uses the same three keys as addWidget; an unknown key removes nothing.
     */
    public final void removeWidget(String paramString) {
        if ("weather_widget_id".equals(paramString)) {
            this.todayPage.removeWeatherWidgetLayout();
        } else if ("stock_widget_id".equals(paramString)) {
            this.todayPage.removeStockWidgetLyaout();
        } else if ("data_widget_id".equals(paramString)) {
            this.todayPage.removeDatawidgetLayout();
        }
    }

    @Override
    public final void onClearButton(ClearButton paramClearButton) {
        this.clearButton = paramClearButton;
    }

}
