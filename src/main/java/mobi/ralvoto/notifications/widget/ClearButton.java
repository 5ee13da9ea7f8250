/*
 * Draws a round grey button with a cross cut out of it. When touched or opened, it slides left and
 * stretches into a pill showing a label; the next touch or close() slides it back. A four-value
 * state drives onDraw. The two animating states advance position, rotation and alpha by one step
 * per frame and schedule another frame 30 ms later, until the position reaches the far end and the
 * state settles. onLayout derives the geometry; the cross and label are erased with DST_OUT inside
 * an offscreen layer, so whatever lies beneath shows through them.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClearButton extends View {

	/**
	 * Called once the button has slid fully open.
	 */
	public interface OnOpenListener {
		void onOpen(View v);
	}

	/**
	 * Rotation per frame is DEGREES_ALL / STEP_ALL = 22 by integer division, so opening turns the
	 * cross 88 degrees over four frames.
	 */
	private static final int DEGREES_ALL = 90;
	private static final int STEP_ALL = 4;
	private final int baseSize = 100;

	private static final int ANIM_DELAY = 30;
	private static final int BG_COLOR = Color.rgb(169, 169, 169);
	private static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(
			0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_OUT);
	/**
	 * Diameter is 1/16 of the shorter screen side; on a 720 px side that is 45, giving a measured
	 * size of 80 x 45 (PI * 45 / 4 + 45 = 80.3).
	 */
	private static final float DIAMETER_PARAM = 1.0f / 16.0f;

	/**
	 * Exactly one state is held at a time, and it is always compared with ==, never as a bit mask.
	 */
	private static final int NORMAL_STATE = 0x01;
	private static final int ANIM_TO_CLEAR_STATE = 0x02;
	private static final int ANIM_TO_NORMAL_STATE = 0x04;
	private static final int CLEAR_STATE = 0x08;

	private int state = NORMAL_STATE;
	private float crossHalfLength = 0.0f;
	private float radius = 0.0f;
	private int textSize = 0;
	private float textBaseline = 0.0f;

	private float leftX = 0.0f;
	private float leftY = 0.0f;
	private float rightX = 0.0f;
	private float rightY = 0.0f;
	private float currentX = 0.0f;
	private float currentY = 0.0f;
	private int rotation = 0;

	/**
	 * Opacity of the sliding circle while opening; the label starts fading in once it drops below
	 * 100.
	 */
	private int alpha = 0xFF;
	private float stepX = 0.0f;
	private int alphaStep = 0;
	private int rotationStep = 0;

	private int textResId = 0;

	private final RectF bounds = new RectF();
	private final RectF rightRect = new RectF();
	private final RectF slideRect = new RectF();
	private final Paint paint = new Paint();

	private OnOpenListener openListener = null;

	public ClearButton(Context context) {
		this(context, null);
	}

	public ClearButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClearButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A new typeface changes the font metrics, so the baseline is recomputed; before layout
	 * getHeight() is still 0.
	 */
	void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		updateTextBaseline();
	}

	public void setText(int textResId) {
		this.textResId = textResId;
	}

	/**
	 * Same effect as a touch in the normal state; in any other state the call is ignored.
	 */
	public void open() {
		if (state == NORMAL_STATE) {
			// Simulate pressed state
			state = ANIM_TO_CLEAR_STATE;
			currentX = rightX;
			currentY = rightY;
			rotation = 0;
			alpha = 0xFF;
			invalidate();
		}
	}

	/**
	 * Only acts once fully open; the return animation starts at the left end, fully rotated, with
	 * alpha 0.
	 */
	public void close() {
		if (state == CLEAR_STATE) {
			state = ANIM_TO_NORMAL_STATE;
			currentX = leftX;
			currentY = leftY;
			rotation = DEGREES_ALL;
			alpha = 0;
			invalidate();
		}
	}

	public boolean isOpened() {
		return state == CLEAR_STATE;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		this.openListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		paint.setAntiAlias(true);
		paint.setColor(BG_COLOR);
	}

	private void updateTextBaseline() {
		paint.setTextSize(textSize);
		final Paint.FontMetrics fm = paint.getFontMetrics();
		final float textHeight = fm.bottom - fm.top;
		final int height = getHeight();
		// Centres the text box vertically; with height 40, fm.top -30 and fm.bottom 8, the box is
		// 38 tall and the baseline is 40 - 1 - 8 = 31.
		final float baseline = height - (height - textHeight) / 2.0f - fm.bottom;
		textBaseline = baseline;
	}

	/**
	 * Returns the shorter of the display width and height in pixels, so the size does not change
	 * with orientation.
	 */
	public int getScreenWith(Context context){
		int widthPixels= context.getResources().getDisplayMetrics().widthPixels;
		int heightPixels=context.getResources().getDisplayMetrics().heightPixels;
		return heightPixels>widthPixels?widthPixels:heightPixels;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size depends only on the screen.
		final float diameter = getScreenWith(getContext()) * DIAMETER_PARAM;
		final double width = Math.PI * diameter / 4 + diameter;
		final float height = diameter;
		setMeasuredDimension((int) width, (int) height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		final int width = right - left;
		final int height = bottom - top;

		bounds.set(0.0f, 0.0f, width, height);
		rightRect.set(width - getHeight(), 0.0f, width, height);

		radius = getHeight() / 2.0f;
		// Text size is 40 % of the width, for example 32 px for a width of 80.
		textSize = (int) (getWidth() * 0.4);
		// Each cross stroke spans 2 * crossHalfLength * sqrt(2) = 0.9 * radius; for radius 20 that
		// is 18 px.
		crossHalfLength = (float) (Math.sqrt(2) * radius * 0.45 / 2);
		leftX = radius;
		leftY = radius;
		rightX = getWidth() - radius;
		rightY = radius;
		// Four equal steps cover the slide; width 60 and height 40 give leftX 20, rightX 40 and
		// stepX 5, so the frames land on 35, 30, 25 and 20.
		stepX = Math.abs(leftX - rightX) / STEP_ALL;
		rotationStep = DEGREES_ALL / STEP_ALL;
		// After four frames alpha is 255 - 4 * 51 = 51.
		alphaStep = 51;

		// Recomputed here because the real height is only known after layout.
		updateTextBaseline();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN changes state; taps during an animation are consumed and just request
		// another redraw.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (state) {
			case NORMAL_STATE:
				// Simulate pressed state
				state = ANIM_TO_CLEAR_STATE;
				currentX = rightX;
				currentY = rightY;
				rotation = 0;
				alpha = 0xFF;
				invalidate();
				return true;
			case ANIM_TO_CLEAR_STATE:
				invalidate();
				return true;
			case ANIM_TO_NORMAL_STATE:
				invalidate();
				return true;
			// Unlike the other cases this one breaks instead of returning, so the event also
			// reaches the superclass.
			case CLEAR_STATE:
				state = ANIM_TO_NORMAL_STATE;
				currentX = leftX;
				currentY = leftY;
				rotation = DEGREES_ALL;
				alpha = 0;
				invalidate();
				break;

			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		// An offscreen layer keeps the DST_OUT erasing local to this view's own pixels;
		// restoreToCount composites it back.
		final int count = canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);

		switch (state) {
		case NORMAL_STATE:
			drawRotatingButton(canvas, rightX, rightY, radius, 0.0f, 0xFF,
					paint);
			break;
		case ANIM_TO_CLEAR_STATE:
			// The background runs from the circle's left edge to the right bound, so the pill
			// grows as the circle moves left.
			currentX -= stepX;
			rotation += rotationStep;
			alpha -= alphaStep;

			slideRect.set(currentX - radius, bounds.top, bounds.right,
					bounds.bottom);
			drawRoundBackground(canvas, slideRect, radius, radius, paint);
			// With the steps from onLayout, only the fourth frame (alpha 51) passes this test, and
			// it draws the label at alpha 204.
			if (alpha < 100) {
				drawLabel(canvas, slideRect.left, slideRect.right, 0xFF - alpha,
						paint);
			}
			drawRotatingButton(canvas, currentX, currentY, radius, rotation,
					alpha, paint);

			// The listener is called from inside onDraw; the frame posted below then draws the
			// settled open state.
			if ((int) currentX == (int) leftX) {
				state = CLEAR_STATE;
				if (openListener != null) {
					openListener.onOpen(this);
				}
			}

			postInvalidateDelayed(ANIM_DELAY);
			break;
		case ANIM_TO_NORMAL_STATE:
			currentX += stepX;
			rotation -= rotationStep;
			alpha += alphaStep;

			slideRect.set(currentX - radius, bounds.top, bounds.right,
					bounds.bottom);
			drawRoundBackground(canvas, slideRect, radius, radius, paint);
			// On the way back the circle is drawn fully opaque whatever the alpha field holds.
			drawRotatingButton(canvas, currentX, currentY, radius, rotation,
					0xFF, paint);

			if ((int) currentX == (int) rightX) {
				state = NORMAL_STATE;
			}

			postInvalidateDelayed(ANIM_DELAY);
			break;
		case CLEAR_STATE:
			drawRoundBackground(canvas, bounds, radius, radius, paint);
			drawLabel(canvas, bounds.left, bounds.right, 0xFF, paint);
			break;
		}

		canvas.restoreToCount(count);
	}

	private static void drawRoundBackground(Canvas canvas, RectF r, float rx,
			float ry, Paint paint) {
		// Alpha is reset because the button and label drawing leave it changed on the shared
		// paint.
		paint.setAlpha(0xFF);
		canvas.drawRoundRect(r, rx, ry, paint);
	}

	private void drawRotatingButton(Canvas canvas, float x, float y, float r,
			float rotation, int alpha, Paint paint) {
		canvas.save();
		// Rotating about the circle's centre leaves the disc in place and turns only the cross.
		canvas.rotate(-rotation, x, y);

		paint.setAlpha(alpha);
		canvas.drawCircle(x, y, r, paint);

		final float oldStrokeWidth = paint.getStrokeWidth();
		// Stroke width is radius * 0.135, about 2.7 px for radius 20.
		paint.setStrokeWidth((float) (radius * 0.45 * 0.3));
		paint.setXfermode(clearXfermode);
		paint.setColor(Color.BLACK);

		canvas.drawLine(x - crossHalfLength, y - crossHalfLength, x
				+ crossHalfLength, y + crossHalfLength, paint);
		canvas.drawLine(x - crossHalfLength, y + crossHalfLength, x
				+ crossHalfLength, y - crossHalfLength, paint);

		// The paint is shared with the background drawing, so colour, xfermode and stroke width
		// are restored.
		paint.setColor(BG_COLOR);
		paint.setXfermode(null);
		paint.setStrokeWidth(oldStrokeWidth);

		canvas.restore();
	}

	private void drawLabel(Canvas canvas, final float left, final float right,
			int alpha, Paint paint) {
		// A resource id of 0 means no label; the string is looked up again on every draw.
		if (textResId > 0) {
			paint.setXfermode(clearXfermode);
			paint.setColor(Color.BLACK);
			paint.setAlpha(alpha);

			final String text = getContext().getResources().getString(textResId);
			final float textWidth = paint.measureText(text);
			// Centres the text horizontally between left and right.
			final float xBase = left + (Math.abs(left - right) - textWidth)
					/ 2.0f;

			canvas.drawText(text, xBase, textBaseline, paint);

			paint.setColor(BG_COLOR);
			paint.setXfermode(null);
		}
	}

}
