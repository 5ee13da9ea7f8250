/*
 * Builds the today page of the expanded status bar panel: three containers that host app widgets
 * sized from their minimum dimensions, a date line scaled to the screen, a placeholder card, and
 * two lists of calendar events for today and tomorrow. onFinishInflate looks up the views, wires
 * the click callbacks, schedules an alarm for the next local midnight and registers
 * refreshReceiver for that alarm's broadcast. loadEvents queries the calendar provider's instances
 * for both days, splits and numbers the rows, and feeds them to two TodayListAdapters, registering
 * a content observer on its first run at API 14 or later. Widget hosts are placed and removed
 * through the add and remove methods, which also show or hide the placeholder card for the data
 * container.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.fmsoft.ioslikeui.IosLikeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.ralvoto.base.compat.SdkVersion;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.widget.DateTextView;
import mobi.ralvoto.notifications.widget.WidgetLineaLayout;
import mobi.ralvoto.statusbar.StatusBarTouchListener;

/**
 * Widget containers report clicks through onCallBack, which collapses the panel through the
 * listener given to setPhoneStatusBar.
 */
public class ExpandedTodayPage extends LinearLayout implements View.OnClickListener,
        WidgetLineaLayout.OnClickWidgetListener {
    private static final String TAG = "ExpandedTodayPage";
    private static final boolean DBG = false;
    
    private WidgetLineaLayout weatherLayout;
    private WidgetLineaLayout stockLayout;
    private WidgetLineaLayout dataLayout;
    private DateTextView dateView;
    /**
     * Stays WRAP_CONTENT until onFinishInflate reads the one-row container height; it is used for
     * widgets exactly one cell tall and four or five cells wide.
     */
    private int singleRowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    
    private int screenHeight;
    private int screenWidth;
    
    private StatusBarTouchListener phoneStatusBar;
    
    /**
     * Filled in by loadEvents on its first run at API 14 or later and null until then.
     */
    ListView currentEventsList;
    ListView laterEventsList;
    /**
     * Created together on the first loadEvents run; later runs replace their items instead of
     * creating new adapters.
     */
    TodayListAdapter currentEventsAdapter;
    TodayListAdapter laterEventsAdapter;
    
    /**
     * Set once by loadEvents when it registers on eventsUri; being non-null afterwards keeps it
     * from being registered twice.
     */
    ContentObserver calendarObserver;
   
    private ImageView calendarIcon;
    private static final String CALENDAR_PKG = "com.android.calendar";
    
    final Uri eventsUri = Uri
            .parse("content://com.android.calendar/events");
    /**
     * loadEvents reads these columns by index: 0 id, 1 begin, 2 end, 3 title, 4 location, 5
     * all-day flag.
     */
    final String[] eventProjection = { "event_id", "begin", "end", "title",
            "eventLocation", "allDay" };
    /**
     * Instances query base; loadEvents appends the range start and end in epoch milliseconds as
     * two path segments.
     */
    final Uri instancesUri = Uri
            .parse("content://com.android.calendar/instances/when");
    
    public ExpandedTodayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // onFinishInflate and the three add methods read the screen width and height from this
        // object.
        displayMetrics = getResources().getDisplayMetrics();
    }
    
    /**
     * Card shown while the data container holds no widget; it also contains calendarIcon, and
     * loadEvents hides it below API 14.
     */
    LinearLayout placeholderLayout;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        dateView = (DateTextView) findViewById(R.id.date_text_view1);
        
        weatherLayout = (WidgetLineaLayout)findViewById(R.id.weather_container);
        stockLayout = (WidgetLineaLayout)findViewById(R.id.stock_container);
        dataLayout = (WidgetLineaLayout)findViewById(R.id.data_container);
        singleRowHeight = getContext().getResources().getDimensionPixelOffset(
                R.dimen.widget_container_height_one);
        placeholderLayout = (LinearLayout)findViewById(R.id.placeholder_card);
        // refreshHandler is a field initialiser, so it already exists here even though it is
        // declared further down the class.
        refreshHandler.sendEmptyMessageDelayed(100, 1000);
        // placeholderLayout is used here without a null check, so the inflated layout must contain
        // placeholder_card, while later methods still guard it.
        calendarIcon = (ImageView) placeholderLayout.findViewById(R.id.r5_row_date);
        
        weatherLayout.setCallBack(this); // 监听回调
        stockLayout.setCallBack(this);
        dataLayout.setCallBack(this);
        
        weatherLayout.setOnClickListener(this);
        stockLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        
        // The date line's margins and font size are fixed fractions of the screen: on a 1080 x
        // 1920 display top is 98 px, left is 158 px and the font is 120 px.
        int top = (int) (0.051041666666666666 * screenHeight);
        int left = (int) (0.146875 * screenWidth);
        int fontSize = (int) (0.0625 * screenHeight);
        
        
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dateView
                .getLayoutParams();
        // The inflated params are changed in place and then set back so the parent lays the date
        // view out again.
        layoutParams.setMargins(left, top, 0, 0);
        dateView.setLayoutParams(layoutParams);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        // 注册定时，取消，定时
        this.setCalenderRefreshAlarm(getContext().getApplicationContext());
        // The alarm and this receiver are tied together only by ACTION_REFRESH_CALENDER; the alarm
        // is built on the application context, the receiver on the view's own context.
        getContext().registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_CALENDER));
    }
   
    /**
     * Alarm到来时的广播接收者
     */
    private final BroadcastReceiver refreshReceiver = new CalendarRefreshReceiver(this);
   
    /**
     * Used by loadEvents and getResourceString for resources and the content resolver.
     */
    final Context context;
    private final DisplayMetrics displayMetrics;
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Replaces whatever widget the weather container held and makes it visible. The height rule,
     * shared with the other add methods, depends on the cell span from rectToCell: four or five
     * cells wide and taller than one scales minHeight by the screen's height-to-width ratio, four
     * or five wide and one tall uses singleRowHeight, and any other span wraps its content.
     */
    public void addWeatherWidget(AppWidgetHostView leftWidget, AppWidgetProviderInfo info) {
        if (weatherLayout != null) {
            if (weatherLayout.getChildCount() > 0) {
                weatherLayout.removeAllViews();
            }

            weatherLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams weatherParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            weatherParam.gravity = Gravity.CENTER;
            int[] rect = rectToCell(info.minWidth, info.minHeight);
            // Example: minHeight 300 on a 1080 x 1920 screen gives a ratio of about 1.778 and a
            // height of 533 px; a 4 x 1 span instead takes singleRowHeight.
            if ((rect[0] == 4 && rect[1] > 1) || (rect[0] == 5 && rect[1] > 1)) {
                float w = displayMetrics.widthPixels;
                float ratio = displayMetrics.heightPixels / w;
                convertDipOrPx(context, info.minWidth, ratio);
                int height = convertDipOrPx(context, info.minHeight, ratio);
                weatherParam.height = height;

            } else if ((rect[0] == 4 && rect[1] == 1) || (rect[0] == 5 && rect[1] == 1)) {
                weatherParam.height = singleRowHeight;
            } else {
                weatherParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            weatherLayout.addView(leftWidget, weatherParam);
        }
    }

    /**
     * Same replace, show and height rule as addWeatherWidget, applied to the stock container.
     */
    public void addStockWidget(AppWidgetHostView rightWidget, AppWidgetProviderInfo info) {
        if (stockLayout != null) {
            if(stockLayout.getChildCount() > 0) {
                stockLayout.removeAllViews();
            }
            stockLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams dataParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dataParam.gravity = Gravity.CENTER;
            int[] rect = rectToCell(info.minWidth, info.minHeight);
            if ((rect[0] == 4 && rect[1] > 1) || (rect[0] == 5 && rect[1] > 1)) {
                float width = displayMetrics.widthPixels;
                float ratio = displayMetrics.heightPixels / width;
                convertDipOrPx(context, info.minWidth, ratio);
                int height = convertDipOrPx(context, info.minHeight, ratio);
                dataParam.height = height;

            } else if ((rect[0] == 4 && rect[1] == 1) || (rect[0] == 5 && rect[1] == 1)) {
                dataParam.height = singleRowHeight;
            } else {
                dataParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            stockLayout.addView(rightWidget, dataParam);
        }
    }

    /**
     * Same height rule again; unlike the other two, hosting a widget here hides the placeholder
     * card, and removeDatawidgetLayout shows it again.
     */
    public void addDataWidget(AppWidgetHostView view, AppWidgetProviderInfo info) {
        if (dataLayout != null) {
            if(dataLayout.getChildCount() > 0) {
                dataLayout.removeAllViews();
            }
            dataLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams dataParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dataParam.gravity = Gravity.CENTER;
            int[] rect = rectToCell(info.minWidth, info.minHeight);
            if ((rect[0] == 4 && rect[1] > 1) || (rect[0] == 5 && rect[1] > 1)) {
                float width = displayMetrics.widthPixels;
                float ratio = displayMetrics.heightPixels / width;
                convertDipOrPx(context, info.minWidth, ratio);
                int fitHeight = convertDipOrPx(context, info.minHeight, ratio);
                dataParam.height = fitHeight;
            } else if ((rect[0] == 4 && rect[1] == 1) || (rect[0] == 5 && rect[1] == 1)) {
                dataParam.height = singleRowHeight;
            } else {
                dataParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            dataLayout.addView(view, dataParam);

            if(placeholderLayout != null){
                placeholderLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 移除天气的UI
     */
    public void removeWeatherWidgetLayout() {
        if(weatherLayout != null) {
            if(weatherLayout.getChildCount() > 0) {
                weatherLayout.removeAllViews();
            }
            // GONE rather than INVISIBLE, so the empty container takes no space in the page.
            weatherLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * 移除股票的UI
     */
    public void removeStockWidgetLyaout() {
        if(stockLayout != null) {
            if(stockLayout.getChildCount() > 0) {
                stockLayout.removeAllViews();
            }
            stockLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * 移除widget显示区域
     */
    public void removeDatawidgetLayout() {
        if(dataLayout != null) {
            if(dataLayout.getChildCount() > 0) {
                dataLayout.removeAllViews();
            }
            // The container collapses to no space, and the placeholder card below takes over the
            // slot.
            dataLayout.setVisibility(View.GONE);

            if(placeholderLayout != null){
                placeholderLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Scales the value by the given factor, rounding half away from zero.
     */
    public int convertDipOrPx(Context context, int value, float w) {
        // The context argument is not read; w is the scale factor. Example: 2.5 with factor 1
        // gives 3 and -2.5 gives -3, because the cast truncates toward zero after the half is
        // added or subtracted.
        if (value < 0) {
            return (int) (value * w - 0.5f);
        } else {
            return (int) (value * w + 0.5f);
        }
    }
    
    public int pxOrDip(Resources r, int dip) {
        // Converts density-independent pixels to whole pixels with the display density; at density
        // 2.0, 24 dp becomes 48 px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics()));
        return px;
    }
    
    /**
     * @return 添加时根据MinWidth, MinHeight 换算对应的 cellx , celly
     */
    public int[] rectToCell(int w, int h) {
        Resources r = getResources();
        // The cell size is the smaller of the two container heights, so a span is counted against
        // the one-row height whenever that is smaller.
        int cellHeightPx = Math.min(r.getDimensionPixelSize(R.dimen.widget_container_height),
                r.getDimensionPixelSize(R.dimen.widget_container_height_one));

        // The span is floor(size / cell) + 1, not a ceiling: with a 100 px cell, 250 gives 3 and
        // exactly 200 also gives 3.
        int spanx = (w + cellHeightPx) / cellHeightPx;
        int spany = (h + cellHeightPx) / cellHeightPx;
        return new int[] {
                spanx, spany
        };
    }
    
    public void setPhoneStatusBar(StatusBarTouchListener bar){
        phoneStatusBar = bar;
    }

    // 点击回调事件
    @Override
    public void onCallBack() {
        // setPhoneStatusBar must have been called before any widget reports a click, since the
        // listener is used here without a null check.
        phoneStatusBar.collapse();
    }
     
    /**
     * Action of the midnight alarm broadcast; setCalenderRefreshAlarm sends it and onFinishInflate
     * registers refreshReceiver for it.
     */
    public final static String ACTION_REFRESH_CALENDER = "action_refresh_calender";


    @Override
    public void onClick(View view) {
    }
   
    /**
     * Used by loadEvents for the day labels, ordinals and empty-list texts.
     */
    final String getResourceString(int id) {
        return context.getResources().getString(id);
    }

    
    /**
     * Get start time of today
     * 
     * @return today at 00:00:00.000 in milliseconds
     */
    final long getTodayStartTime() {
        // Uses the default time zone, so the result is local midnight of the current day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }
    
    /**
     * Last millisecond of today in local time; loadEvents uses it as the split point between the
     * two lists and, plus one day, as the query end.
     */
    final long getTodayEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime().getTime();
    }

    /**
     * 查询今天和明天的日历事件，并刷新两个列表
     */
    static void loadEvents(ExpandedTodayPage page) {
        // Below API 14 no calendar query runs at all; only the placeholder card is hidden and both
        // lists are left untouched.
        if (SdkVersion.get() < 14) {
            if (page.placeholderLayout != null) {
                page.placeholderLayout.setVisibility(View.GONE);
            }
        } else {
            // The list views are looked up once and cached on the page.
            if (page.currentEventsList == null) {
                page.currentEventsList = (ListView) page.findViewById(R.id.todayListView);
                page.laterEventsList = (ListView) page.findViewById(R.id.tomorrowListView);
            }
            long todayStartTime = page.getTodayStartTime();
            long todayEndTime = page.getTodayEndTime();
            Uri.Builder builder = page.instancesUri.buildUpon();
            ContentUris.appendId(builder, todayStartTime);
            // The range runs from today's local midnight to the end of tomorrow, 86,400,000 ms
            // past today's end; rows come back sorted by begin.
            ContentUris.appendId(builder, 86400000L + todayEndTime);
            Cursor cursor = page.context.getContentResolver().query(builder.build(),
                    page.eventProjection, null, null, "begin asc");
            ArrayList<TodayItem> todayEvents = new ArrayList<TodayItem>();
            ArrayList<TodayItem> tomorrowEvents = new ArrayList<TodayItem>();
            // A null cursor skips straight to the empty-list items, so both lists show their
            // no-events text.
            if (cursor != null) {
                String todayLabel = page.getResourceString(R.string.calendar_today).toLowerCase();
                String tomorrowLabel = page.getResourceString(R.string.calendar_tomorrow).toLowerCase();
                while (cursor.moveToNext()) {
                    TodayItem item = new TodayItem(page);
                    int position = cursor.getPosition();
                    cursor.getInt(0);
                    long begin = cursor.getLong(1);
                    long end = cursor.getLong(2);
                    // All-day begin and end are UTC midnights; they are moved to the same local
                    // midnights, so the event keeps its day in any time zone.
                    if (cursor.getInt(5) != 0) {
                        begin -= TimeZone.getDefault().getOffset(begin);
                        end -= TimeZone.getDefault().getOffset(end);
                    }
                    item.title = cursor.getString(3);
                    item.location = cursor.getString(4);
                    if (TextUtils.isEmpty(item.location)) {
                        item.location = null;
                    }
                    // The clock setting and locale are read again for each row and the shared
                    // timeFormat pattern is reset before formatting: 24-hour gives H:mm, a locale
                    // name starting with zh puts the am/pm marker first, and other locales put it
                    // last.
                    boolean is24HourFormat = DateFormat.is24HourFormat(page.context);
                    Locale locale = Locale.getDefault();
                    String localeName = locale.toString();
                    if (is24HourFormat) {
                        page.timeFormat.applyPattern("H:mm");
                    } else if (localeName.startsWith("zh")) {
                        page.timeFormat.applyPattern("ah:mm");
                    } else {
                        page.timeFormat.applyPattern("h:mm a");
                    }
                    String time = page.timeFormat.format(begin);
                    String endTime = page.timeFormat.format(end);
                    // An end of zero or less prints only the start time; otherwise the two times
                    // are joined by a full-width dash, as in 9:00－10:30.
                    if (end > 0L) {
                        time = time + "\uff0d" + endTime;
                    }
                    item.time = time;
                    String dayLabel;
                    // An event beginning at or after today's last millisecond goes to tomorrow.
                    // position becomes the row's zero-based index within its own list: with rows
                    // today A, today B, tomorrow C, C gets 2 - 2 = 0; with a tomorrow all-day row
                    // first, a today row at cursor position 1 gets 1 - 1 = 0.
                    if (begin >= todayEndTime) {
                        tomorrowEvents.add(item);
                        position = cursor.getPosition() - todayEvents.size();
                        dayLabel = tomorrowLabel;
                    } else {
                        // Tomorrow's all-day rows can come first, as their UTC begin is earlier.
                        position = cursor.getPosition() - tomorrowEvents.size();
                        todayEvents.add(item);
                        dayLabel = todayLabel;
                    }
                    // 事件序号对应的文字
                    int ordinalId;
                    // Indexes 0 to 9 map to ordinals one to ten; any later row in a day shares the
                    // calendar_ordinal_more text.
                    switch (position) {
                        case 0:
                            ordinalId = R.string.calendar_ordinal_1;
                            break;
                        case 1:
                            ordinalId = R.string.calendar_ordinal_2;
                            break;
                        case 2:
                            ordinalId = R.string.calendar_ordinal_3;
                            break;
                        case 3:
                            ordinalId = R.string.calendar_ordinal_4;
                            break;
                        case 4:
                            ordinalId = R.string.calendar_ordinal_5;
                            break;
                        case 5:
                            ordinalId = R.string.calendar_ordinal_6;
                            break;
                        case 6:
                            ordinalId = R.string.calendar_ordinal_7;
                            break;
                        case 7:
                            ordinalId = R.string.calendar_ordinal_8;
                            break;
                        case 8:
                            ordinalId = R.string.calendar_ordinal_9;
                            break;
                        case 9:
                            ordinalId = R.string.calendar_ordinal_10;
                            break;
                        default:
                            ordinalId = R.string.calendar_ordinal_more;
                            break;
                    }
                    String ordinal = page.getResourceString(ordinalId);
                    // The location format takes the location as a fifth argument; empty locations
                    // were turned into null above so they take the shorter format.
                    if (item.location != null) {
                        item.text = page.context.getResources().getString(R.string.calendar_event_location,
                                ordinal, dayLabel, item.title, item.time, item.location);
                    } else {
                        item.text = page.context.getResources().getString(R.string.calendar_event,
                                ordinal, dayLabel, item.title, item.time);
                    }
                }
                // A failure while closing is ignored so the lists are still refreshed.
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            // A list is never left empty. A text-only item stands in when there are no
            // events.
            if (todayEvents.size() <= 0) {
                TodayItem item = new TodayItem(page);
                item.text = page.context.getResources().getString(R.string.calendar_no_events_today);
                todayEvents.add(item);
            }
            if (tomorrowEvents.size() <= 0) {
                TodayItem item = new TodayItem(page);
                item.text = page.context.getResources().getString(R.string.calendar_no_events_tomorrow);
                tomorrowEvents.add(item);
            }
            // The first run creates both adapters, the boolean marking the today list; later runs
            // reuse them and only replace their items.
            if (page.currentEventsAdapter == null) {
                page.currentEventsAdapter = new TodayListAdapter(page, todayEvents, true);
                page.laterEventsAdapter = new TodayListAdapter(page, tomorrowEvents, false);
                page.currentEventsList.setAdapter(page.currentEventsAdapter);
                page.laterEventsList.setAdapter(page.laterEventsAdapter);
            } else {
                page.currentEventsAdapter.setItems(todayEvents);
                page.laterEventsAdapter.setItems(tomorrowEvents);
                page.currentEventsAdapter.notifyDataSetChanged();
                page.laterEventsAdapter.notifyDataSetChanged();
            }
            // Heights are recomputed after every load, since the number of rows can differ between
            // runs.
            IosLikeListView.setListViewHeightBasedOnChildren(page.currentEventsList);
            IosLikeListView.setListViewHeightBasedOnChildren(page.laterEventsList);
            // 监听日历事件变化
            if (page.calendarObserver == null) {
                page.calendarObserver = new TodayContentObserver(page, new Handler());
                page.context.getContentResolver().registerContentObserver(page.eventsUri, false,
                        page.calendarObserver);
            }
        }
    }

    /**
     * Built as a field initialiser with this page passed twice, so it exists before
     * onFinishInflate sends it message 100.
     */
    final TodayPageHandlerBase refreshHandler = new TodayPageHandler(this, this);

    
    // ////////////// 自动刷新日期
    // 1.获得AlarmManager
    public AlarmManager getAlarmManager(Context cxt) {
        return (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);
    }

    // 2. 计算下一次定时刷新 UI 的时间
    /**
     * 计算下一天的0点时间
     */
    public Date prepareNextDailyAlarmTime(Context cxt) {
        // The context argument is not read. Rebuilding the Date from year, month and day drops the
        // time of day in the default zone, and adding one calendar day gives the next local
        // midnight: 15:30 on one day yields 00:00 on the next.
        Date curDate = new Date(System.currentTimeMillis());
         
        // 截去时分秒，只保留日期
        curDate = new Date(curDate.getYear(), curDate.getMonth(), curDate.getDate());
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }
    
    // 3. 通过Alarm机制定时通知应用更新时钟日期 
    public void setCalenderRefreshAlarm(Context cxt) {
      
      // 3.1. 发定时 Alarm
        Intent refreshIntent = new Intent(ACTION_REFRESH_CALENDER);
        // The broadcast is limited to this app's package. Request code 1 with FLAG_UPDATE_CURRENT
        // yields the same PendingIntent on every call, so the cancel below removes any earlier
        // alarm and at most one stays scheduled.
        refreshIntent.setPackage(cxt.getPackageName());
        PendingIntent refreshPendIntent = PendingIntent.getBroadcast(cxt, 1, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Date nextDate = prepareNextDailyAlarmTime(cxt);
        // RTC_WAKEUP fires at the wall-clock time even while the device sleeps; set schedules a
        // single delivery, so each following midnight needs another call.
        getAlarmManager(cxt).cancel(refreshPendIntent);
        // 3.2. 设定定时Alarm
        getAlarmManager(cxt).set(AlarmManager.RTC_WAKEUP, nextDate.getTime(),
                refreshPendIntent);

    }
    
    // 显示时间格式
    final SimpleDateFormat timeFormat = new SimpleDateFormat();
}
