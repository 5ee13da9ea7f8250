/*
 * Lets the user pick one of three alert styles for the App held by the hosting
 * AppSettingsActivity, stored as codes 1 (normal), 2 (banner) and 4 (popup). On inflation it
 * highlights the label that matches the stored code. A tap on a row stores the new code, saves the
 * App, moves the highlight background onto that row's label and records the row id. Tapping the
 * row that is already selected does nothing.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.AppSettingsActivity;

public class AlertStyleLayout extends LinearLayout implements View.OnClickListener {
	private App app;
	private TextView normalStyleView, bannerStyleView, popupStyleView;
	private final int selectedBackground = R.drawable.shape_alert_style_selected;
	/**
	 * Id of the highlighted row layout, not of its TextView; it stays 0 when the stored code
	 * matches no case, so the first tap on any row is handled.
	 */
	private int selectedId;

	public AlertStyleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// app stays null for any other context, and onFinishInflate dereferences it
		// unconditionally.
		if (context instanceof AppSettingsActivity) {
			app = ((AppSettingsActivity) context).getApp();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		normalStyleView = (TextView) findViewById(R.id.alertNormalStyle);
		bannerStyleView = (TextView) findViewById(R.id.alertBannerStyle);
		popupStyleView = (TextView) findViewById(R.id.alertPopupStyle);

		findViewById(R.id.alertNormalLayout).setOnClickListener(this);
		findViewById(R.id.alertBannerLayout).setOnClickListener(this);
		findViewById(R.id.alertPopupLayout).setOnClickListener(this);
		
		// A stored code other than 1, 2 or 4 leaves all three labels unhighlighted.
		switch(app.getAlertStyle()){
		case 1:
			normalStyleView.setBackgroundResource(selectedBackground);
			selectedId = R.id.alertNormalLayout;
			break;
		case 2:
			bannerStyleView.setBackgroundResource(selectedBackground);
			selectedId = R.id.alertBannerLayout;
			break;
		case 4:
			popupStyleView.setBackgroundResource(selectedBackground);
			selectedId = R.id.alertPopupLayout;
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();		
		if(selectedId == id)
			return;
		switch (id) {
		case R.id.alertNormalLayout:
			app.setAlertStyle(1);
			// Clearing the other two backgrounds keeps exactly one label highlighted, whichever
			// row was selected before.
			bannerStyleView.setBackgroundDrawable(null);
			normalStyleView.setBackgroundResource(selectedBackground);
			popupStyleView.setBackgroundDrawable(null);
			app.save();
			break;
		case R.id.alertBannerLayout:
			app.setAlertStyle(2);
			normalStyleView.setBackgroundDrawable(null);
			bannerStyleView.setBackgroundResource(selectedBackground);
			popupStyleView.setBackgroundDrawable(null);
			app.save();
			break;
		case R.id.alertPopupLayout:
			app.setAlertStyle(4);
			normalStyleView.setBackgroundDrawable(null);
			popupStyleView.setBackgroundResource(selectedBackground);
			bannerStyleView.setBackgroundDrawable(null);
			app.save();
			break;
		}
		// Only the three rows have this listener, so id is always one of the handled cases.
		selectedId = id;
	}
}
