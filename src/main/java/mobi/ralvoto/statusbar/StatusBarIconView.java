/*
 * Draws one status bar icon as an ImageView, optionally with a count badge in the lower-right
 * corner, tinted with the theme color. set compares the new StatusBarIcon with the cached copy and
 * updates only what changed: the drawable, level, badge or visibility. The badge is laid out from
 * the view size and the text bounds, so it is recomputed when the size changes. Drawing goes into
 * an offscreen layer, which is then filled with the theme color using SRC_IN.
 */
package mobi.ralvoto.statusbar;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.text.NumberFormat;

import org.ralvoto.uihelper.AndroidVersion;

public class StatusBarIconView extends ImageView {
    private static final String TAG = "StatusBarIconView";

    private String slot;
    private StatusBarIcon statusBarIcon;
    private Notification notification;
    private Drawable badgeDrawable;
    private int countX,countY;
    private String countText;
    private PorterDuffXfermode srcInXfermode;
    private Paint layerPaint;
    private Paint countPaint;

    /**
     * Used for notification icons. Any ticker text becomes the accessibility description, and the
     * icon is centered without scaling.
     */
    public StatusBarIconView(Context context, String slot, Notification notification) {
        super(context);
        this.slot = slot;
        this.countPaint = new Paint();
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setAntiAlias(true);
        this.notification = notification;
        setContentDescription(notification);
        setScaleType(ScaleType.CENTER);
        setAdjustViewBounds(true);
    }

    public StatusBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.countPaint = new Paint();
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setAntiAlias(true);
    }

    /**
     * Returns false only when the icon is new and no drawable can be loaded. Even then, the cached
     * copy and description are replaced, so a later call with the same icon counts as unchanged
     * and returns true. Level, badge and visibility are not applied in that case.
     */
    public boolean set(StatusBarIcon icon) {
        final boolean iconEquals = this.statusBarIcon != null
                && (statusBarIcon.iconPackage == null
                        ? icon.iconPackage == null
                        : statusBarIcon.iconPackage.equals(icon.iconPackage))
                && this.statusBarIcon.iconId == icon.iconId;
        // The level counts as equal only when the drawable is unchanged, because a newly loaded
        // drawable needs its level set again.
        final boolean levelEquals = iconEquals
                && this.statusBarIcon.iconLevel == icon.iconLevel;
        final boolean visibilityEquals = this.statusBarIcon != null
                && this.statusBarIcon.visible == icon.visible;
        final boolean unseenCountEquals = this.statusBarIcon != null
                && this.statusBarIcon.number == icon.number;
        this.statusBarIcon = icon.copy();
        setContentDescription(icon.contentDescription);

        if (!iconEquals) {
            Drawable drawable = getIcon(getContext(), icon);
            if (drawable == null) {
                return false;
            }
            setImageDrawable(drawable);
        }

        if (!levelEquals) {
            setImageLevel(icon.iconLevel);
        }
        
        if(!unseenCountEquals) {
            // A positive count shows the badge, whose drawable is loaded once and reused. Zero or
            // a negative count removes the badge.
            if (icon.number > 0) {
                if (badgeDrawable == null) {
                	badgeDrawable = getContext().getResources().getDrawable(mobi.ralvoto.statusbar.R.drawable.default_icon);
                }
                layoutCountBadge();
            } else {
                badgeDrawable = null;
                countText = null;
            }
            invalidate();
        }

        if (!visibilityEquals) {
            setVisibility(icon.visible ? View.VISIBLE : View.GONE);
        }

        return true;
    }

    /**
     * Loads from the named package's resources, or from this app's resources when the package is
     * null. An unknown package, an id of 0 or a failing lookup all yield null.
     */
    public static Drawable getIcon(Context context, StatusBarIcon icon) {
        Resources r = null;

        if (icon.iconPackage != null) {
            try {
                r = context.getPackageManager()
                        .getResourcesForApplication(icon.iconPackage);
            } catch (PackageManager.NameNotFoundException ex) {
                return null;
            }
        } else {
            r = context.getResources();
        }

        if (icon.iconId == 0) {
            return null;
        }

        try {
            return r.getDrawable(icon.iconId);
        } catch (RuntimeException e) {
        }

        return null;
    }

    public StatusBarIcon getStatusBarIcon() {
        return statusBarIcon;
    }
    
    /**
     * The badge position depends on the view size, so it is laid out again whenever the size
     * changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	if (badgeDrawable != null) {
    		layoutCountBadge();
    	}
    	
    }
    @Override
    protected void onDraw(Canvas canvas) {
    	
    	if (layerPaint == null) {
    		layerPaint = new Paint();
    	} else {
    		layerPaint.reset();
    	}
    	
    	// Everything below is drawn into an offscreen layer, so the tint affects only this view's
    	// pixels.
    	canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    	
		super.onDraw(canvas);
		
		if (badgeDrawable != null) {
			badgeDrawable.draw(canvas);
			// countText is always non-null here, because layoutCountBadge sets it right after
			// badgeDrawable is loaded.
			canvas.drawText(countText, countX, countY, countPaint);
		}
		
		if (srcInXfermode == null) {
			srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		}
		
		// tint everything drawn so far with the theme color
		layerPaint.setColor(AndroidVersion.getThemeColor());
		// SRC_IN keeps the alpha of each pixel already drawn but takes its color from the paint.
		// The icon, badge and count text therefore end up one solid color.
		layerPaint.setXfermode(srcInXfermode);
		canvas.drawRect(0, 0, getWidth(), getHeight(), layerPaint);
		
		canvas.restore();
    }
	
	private void layoutCountBadge() {
		// Counts above 3 show a fixed four-character string. Counts 1 to 3 are formatted for the
		// default locale.
		String countText = statusBarIcon.number > 3 ? "2222" : NumberFormat.getIntegerInstance().format(statusBarIcon.number);
		this.countText = countText;
		final int width = getWidth();
		final int height = getHeight();
		
		Rect rect = new Rect();
		countPaint.getTextBounds(countText, 0, countText.length(), rect);
		final int textWidth = rect.right - rect.left;
		final int textHeight = rect.bottom - rect.top;

		
		badgeDrawable.getPadding(rect);
		// Width is text width plus horizontal padding, but at least the drawable's minimum. For
		// example, text 10, padding 4 and 4, and minimum 24 give 24. The centered text then lands
		// at width-4-16/2 = width-12.
		int countViewWidth = textWidth;
		countViewWidth += rect.left + rect.right;
		if (countViewWidth < badgeDrawable.getMinimumWidth()) {
			countViewWidth = badgeDrawable.getMinimumWidth();
		}
		
		final int paddingDX = countViewWidth - rect.right - rect.left;
		countX = width - rect.right - paddingDX / 2;
		

		int countViewHeight = textHeight;
		countViewHeight += rect.top + rect.bottom;
		if (countViewHeight < badgeDrawable.getMinimumHeight()) {
			countViewHeight = badgeDrawable.getMinimumHeight();
		}
		
		// countY is a baseline: it sits half of the leftover vertical space above the bottom
		// padding.
		final int paddingDY = countViewHeight - rect.top - rect.bottom - textHeight;
		countY = height - rect.bottom - paddingDY / 2;
		
		// The badge is anchored to the view's bottom-right corner and grows up and to the left.
		final int countViewTop = height - countViewHeight;
		final int countViewLeft = width - countViewWidth;
		badgeDrawable.setBounds(countViewLeft, countViewTop, width, height);
	}

    private void setContentDescription(Notification notification) {
        if (notification != null) {
            final CharSequence tickerText = notification.tickerText;
            if (!TextUtils.isEmpty(tickerText)) {
                setContentDescription(tickerText);
            }
        }
    }

    @Override
    public String toString() {
        return "StatusBarIconView(slot=" + slot + " icon=" + statusBarIcon + " notification=" + notification + ")";
    }
}
