/*
 * Gives the scroll view a rubber-band edge. While the content is scrolled to its top or bottom,
 * finger drags move the single child itself by half the finger distance. On release the child is
 * put back and animated from its displaced spot. onTouchEvent feeds each event to commOnTouchEvent
 * before normal scrolling, and the child's resting rectangle is kept in originalRect, which is
 * empty whenever the child is not displaced.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class FmsoftScrollView extends ScrollView {

    private View contentView;
    private float lastY;
    private final Rect originalRect = new Rect();
    /**
     * Reset on up or cancel so the first move of each gesture measures from its own position and
     * moves nothing.
     */
    private boolean isFirstMove = true;

    public FmsoftScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Without a child every event is consumed and nothing scrolls.
        if (contentView == null) {
            return true;
        } else {
            commOnTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    public void commOnTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();// 当手指按下时，记录下当前的位置

                break;


            case MotionEvent.ACTION_MOVE:
                if (isFirstMove) {
                    lastY = ev.getY();
                    isFirstMove = false;
                }
                float nowY = ev.getY();
                // Half the finger travel, truncated: a 41 px move shifts the content 20 px.
                int delatY = (int) ((nowY - lastY) / 2) ;

                lastY = nowY;
                if (isNeedMove()) {
                    // Recorded only at the first displacement, so later moves never overwrite the
                    // resting position.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop() + delatY, contentView.getRight(), contentView.getBottom() + delatY);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isFirstMove = true;

                if (isNeedAnimation()) {
                    startAnimation();
                }
                break;


        }
    }

    public void startAnimation() {
        // The child is laid back out at once, and the translation from its displaced top to the
        // original top shows it sliding back over 500 ms.
        TranslateAnimation trans = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top); // 平移动画
        trans.setDuration(500); // 动画时间
        contentView.startAnimation(trans);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }


    /**
     * 是否需要开启动画
     */
    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    /**
     * 是否需要移动布局
     * <p/>
     * getMeasuredHeight:是view原始测量的高度，而不是显示的，可能显示的不全
     * getHeight:显示的高度
     */

    public boolean isNeedMove() {

        // Maximum scroll offset; content 1200 px tall in an 800 px view gives 400, so moves apply
        // at scrollY 0 or 400. Content shorter than the view gives a negative offset, so only the
        // top position matches.
        int offset = contentView.getMeasuredHeight() - getHeight();


        int scrollY = getScrollY();



        return scrollY == 0 || scrollY == offset;

    }


}
