/*
 * Lets the user reorder list rows by dragging a row's dragger handle. A press on the handle hides
 * the row and shows a bitmap of it in a separate window. Moving the finger drags that image and
 * swaps items in the wrapped DragListAdapter, and lifting it removes the image and rebinds the
 * rows. onInterceptTouchEvent starts the drag on ACTION_DOWN, then onTouchEvent sends moves to
 * onDrag and up or cancel to stopDrag followed by onDrop. The drag state lives in fields shared
 * across these calls, and the list's adapter must be a HeaderViewListAdapter wrapping a
 * DragListAdapter or the casts in onDrag and onDrop fail.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.DragListAdapter;

public class DragListView extends ListView {

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Adapter position currently under the finger. It is INVALID_POSITION when the press missed
     * every row, which stops onTouchEvent from treating the gesture as a drag.
     */
    private int dragPosition;
    private int touchPosition;
    /**
     * Distance from the top of the pressed row to the finger, so the floating image keeps the same
     * grip point as it moves.
     */
    private int pointOffsetY;
    /**
     * Screen y of the list's top edge (raw y minus local y), used to turn list coordinates into
     * the window coordinates the floating image needs.
     */
    private int rawOffsetY;
    private LinearLayout dragLayout;
    private ScrollView parentScrollView;
    /**
     * Position the dragged item currently occupies in the adapter; each swap moves it from here to
     * dragPosition.
     */
    private int lastPosition;
    /**
     * Set on each press; a finger above upperBound or below lowerBound makes doScroller scroll the
     * list.
     */
    private int upperBound;
    private int lowerBound;
    private int scrollSpeed;
    private static final int step = 1;
    private final int touchSlop;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            int temp = pointToPosition(x, y);
            // All three positions start at the pressed row, so no swap happens until the finger
            // enters a different row.
            touchPosition = lastPosition = dragPosition = temp;
            if (dragPosition == AdapterView.INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }

            // Child indices count only visible rows, so the first visible position is subtracted
            // to turn an adapter position into a child view.
            ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

            System.out.println(" getFirstVisiblePosition  " + getFirstVisiblePosition() + " dragPosition " + dragPosition);

            pointOffsetY = y - item.getTop();
            rawOffsetY = (int) (ev.getRawY() - y);

            View dragger = item.findViewById(R.id.dragger);
            if (dragger != null) {
                // Presses from 20 px left of the handle to the right edge start a drag; presses
                // elsewhere on the row do not.
                final int dragBoundleft = dragger.getLeft() - 20;
                if (x > dragBoundleft && dragger.getVisibility() == VISIBLE) {
                    // The auto-scroll zones are the top and bottom thirds, pulled in so the
                    // starting point lies at least touchSlop inside the middle band; e.g. height
                    // 900, y 250 and slop 16 give upperBound 234 and lowerBound 600.
                    upperBound = Math.min(y - touchSlop, getHeight() / 3);
                    lowerBound = Math.max(y + touchSlop, getHeight() * 2 / 3);

                    item.setVisibility(GONE);
                    item.setDrawingCacheEnabled(true);
                    item.buildDrawingCache();
                    try {
                        // createBitmap copies the drawing cache; a failure is printed and no
                        // floating window is added, and onTouchEvent only treats the gesture as a
                        // drag while such a window exists.
                        Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                        startDrag(bm, y);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // On ACTION_DOWN the list intercepts only when the pressed row is adapter position 0
            // and the list is scrolled to the top; otherwise it returns false here.
            if (getFirstVisiblePosition() == 0 && dragPosition == 0) {
                intercept = super.onInterceptTouchEvent(ev);
            }
        } else {
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is consumed while a floating image exists for a valid press; stopDrag runs
        // before onDrop so the image is gone before rows are rebound.
        if (dragLayout != null && dragPosition != AdapterView.INVALID_POSITION) {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    onDrop(y);
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    onDrag(y);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /*
     * 准备拖动，初始化拖动项的图像
     */
    public void startDrag(Bitmap bm, int y) {
        // Removing any earlier floating image first keeps at most one drag window attached.
        stopDrag();

        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        windowParams.x = 0;
        // Puts the image's top at the dragged row's top on screen: a finger at y 130 in a row
        // whose top is 100 gives pointOffsetY 30, and with the list 200 px down the screen the
        // window y is 130 - 30 + 200 = 300.
        windowParams.y = y - pointOffsetY + rawOffsetY;

        windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window neither takes focus nor receives touches, so the finger's events keep
        // reaching this list.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// FILL_PARENT

        LinearLayout layout = new LinearLayout(getContext());

        deleteLayoutParams.gravity = Gravity.CENTER;
        layout.setBackgroundColor(0x40000000);

        ImageView view = new ImageView(getContext());
        view.setImageBitmap(bm);
        layout.addView(view, deleteLayoutParams);

        // The window manager is kept so onDrag and stopDrag can update or remove the same view.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(layout, windowParams);

        dragLayout = layout;
    }

    /*
     * 停止拖动，去除拖动项的图像
     */
    public void stopDrag() {
        // The null check lets this run repeatedly, as startDrag calls it before every new drag.
        if (dragLayout != null) {
            windowManager.removeView(dragLayout);
            dragLayout = null;
        }
    }

    /*
     * 拖动执行，在Move方法中执行
     */
    public void onDrag(int y) {
        if (dragLayout != null) {

            float alpha = 0.8F;
            windowParams.alpha = alpha;

            // Same placement formula as startDrag, applied to the current finger y.
            windowParams.y = y - pointOffsetY + rawOffsetY;
            windowManager.updateViewLayout(dragLayout, windowParams);
        }

        int tempPosition = pointToPosition(0, y);// pointToPosition：计算y处于第几行
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }

        // Casts through the header wrapper to reach the item list; the checks below mix the
        // wrapper's count and the wrapped adapter's count.
        DragListAdapter adapter = (DragListAdapter) ((HeaderViewListAdapter) this.getAdapter()).getWrappedAdapter();
        // Rows swap only for targets between 2 and count-2, so the header view, the enabled
        // header and the footer never move. Example: count 10 allows targets 2 to 8.
        if (dragPosition < getAdapter().getCount()) {
            adapter.isHidden = false;
            if (dragPosition != lastPosition
                    && dragPosition > 1
                    && (dragPosition < (getAdapter().getCount() - 1))
            ) {
                // 交换位置
                adapter.update(lastPosition, dragPosition);
                // lastPosition follows the item, so the next swap moves it on from its new slot.
                lastPosition = dragPosition;
            }
        }

        int tempPosition2 = pointToPosition(0, y);
        if (tempPosition2 != INVALID_POSITION) {
            dragPosition = tempPosition2;
        }

        // When the finger is above the first or below the last visible row, pointToPosition gives
        // INVALID_POSITION. dragPosition is then clamped to 1 or to the wrapped adapter's count
        // minus one, and that value drives doScroller and the next swap check.
        if (y < getChildAt(0).getTop()) {
            dragPosition = 1;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            dragPosition = adapter.getCount() - 1;
        }

        doScroller(y);
    }

    // 自动滚动
    public void doScroller(int y) {
        // The speed is positive above the upper zone and negative below it, growing one pixel per
        // 10 px of depth: upperBound 234 with y 134 gives 11, and lowerBound 600 with y 659 gives
        // -6.
        if (y < upperBound) {
            scrollSpeed = (upperBound - y) / 10 + 1;
        } else if (y > lowerBound) {
            scrollSpeed = -(y - lowerBound + 1) / 10;
        } else {
            scrollSpeed = 0;
        }

        // The row under the finger stays in place shifted by scrollSpeed, which scrolls toward
        // earlier rows for positive speeds and later rows for negative ones; nothing happens when
        // that row is not a visible child.
        int movePosition = dragPosition - getFirstVisiblePosition();

        View moveView = getChildAt(movePosition);
        if (moveView != null) {
            setSelectionFromTop(dragPosition, moveView.getTop() + scrollSpeed);
        }
    }

    /*
     * 拖动完成，在Up方法中执行
     */
    public void onDrop(int y) {
        DragListAdapter adapter = (DragListAdapter) ((HeaderViewListAdapter) this.getAdapter()).getWrappedAdapter();

        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }
        // Sets the adapter's isHidden flag to true, the opposite of onDrag, and rebinds the
        // visible rows.
        adapter.isHidden = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the enclosing ScrollView that setParentScrollAble acts on; it must be set before that
     * method runs.
     */
    public void setPrentView(ScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    // 控制父类滚动
    private void setParentScrollAble(boolean flag) {
        // Passing true lets the parent intercept touches again; false blocks its interception for
        // the current gesture.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }
}
