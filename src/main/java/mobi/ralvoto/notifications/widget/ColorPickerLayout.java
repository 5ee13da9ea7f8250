/*
 * Keeps a ColorPickerView, a preview view and four EditTexts (red, green, blue and hex) in step
 * while the custom status bar colour of the App from the hosting StatusColorSettingsActivity is
 * edited. On inflation it attaches the focus listener to the edits, the colour-change listener to
 * the picker and the click listener to the preview, then loads the App's current colour into the
 * picker. The two update methods convert in opposite directions: decimal channels to picker,
 * preview and hex text, or hex text to picker, preview and channel fields.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.StatusColorSettingsActivity;

public class ColorPickerLayout extends LinearLayout {

	private Context context = null;
	ColorPickerView colorPicker = null;
	View previewView = null;
	App app = null;
	View extraView = null;
	StatusColorSettingsActivity settingsActivity = null;
	EditText redEdit = null;
	EditText greenEdit = null;
	EditText blueEdit = null;
	EditText hexEdit = null;
	
	public ColorPickerLayout(Context context) {  
		this(context, null);  
	}
	

	
	public ColorPickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// app is set only for this host; onFinishInflate reads it without a null check.
		if (context instanceof StatusColorSettingsActivity) {
			this.settingsActivity = (StatusColorSettingsActivity) context;
			app = ((StatusColorSettingsActivity) context).getApp();
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	
		colorPicker = (ColorPickerView) findViewById(R.id.colorPicker);
		previewView = findViewById(R.id.previewLayout);
		
		redEdit = (EditText) findViewById(R.id.redValue);
		greenEdit = (EditText) findViewById(R.id.greenValue);
		blueEdit = (EditText) findViewById(R.id.blueValue);
		hexEdit = (EditText) findViewById(R.id.hexValue);

		redEdit.setOnFocusChangeListener(focusChangeListener);
		greenEdit.setOnFocusChangeListener(focusChangeListener);
		blueEdit.setOnFocusChangeListener(focusChangeListener);
		hexEdit.setOnFocusChangeListener(focusChangeListener);

		colorPicker.setOnColorChangedListener(colorChangedListener);
		colorPicker.setColor(app.getCustomStatusBarColor(), true);
	    
		previewView.setOnClickListener(previewClickListener);
		
	}
	

	/**
	 * Field initializers run during construction, so these listeners already exist when
	 * onFinishInflate attaches them.
	 */
	ColorPickerView.OnColorChangedListener colorChangedListener = new PickerColorChangeListener(this);
	
	OnClickListener previewClickListener = new ColorConfirmClickListener(this);
	
	
	ColorEditTextWatcher rgbEditListener = new ColorValueTextWatcher(this);
	
	ColorEditTextWatcher hexEditListener = new ColorHexTextWatcher(this);
	
	
	OnFocusChangeListener focusChangeListener = new ColorEditFocusListener(this);
	
	public void updateColorByColorEditChange() {
		String rString = redEdit.getText().toString();
		// An empty field counts as 0; any other non-numeric text makes parseInt throw.
		int red = TextUtils.isEmpty(rString) ? 0 : Integer.parseInt(rString);

		String gString = greenEdit.getText().toString();
		int green = TextUtils.isEmpty(gString) ? 0 : Integer.parseInt(gString);

		String bString = blueEdit.getText().toString();
		int blue = TextUtils.isEmpty(bString) ? 0 : Integer.parseInt(bString);

		// Color.argb expects each channel in 0–255; the alpha is always forced opaque.
		int argb = Color.argb(0xff, red, green, blue);
		colorPicker.setColor(argb);
		previewView.setBackgroundColor(argb);
		// An opaque colour always yields eight hex digits, and substring(2) drops the alpha pair;
		// red 255, green 128, blue 0 gives "ffff8000", which becomes "ff8000".
		hexEdit.setText(Integer.toHexString(argb).substring(2));
	}
	
	public void updateColorByColorEditAllChange() {
		String cString = hexEdit.getText().toString();
		// An empty field counts as 0; text that is not hex, or too large for an int, makes
		// parseInt throw.
		int color = TextUtils.isEmpty(cString) ? 0 : Integer
				.parseInt(cString, 16);

		// Only the low 24 bits are used, so "ff8000" gives red 255, green 128 and blue 0, and any
		// extra leading digits are dropped.
		int argb = Color.argb(0xff, Color.red(color), Color.green(color),
				Color.blue(color));
		colorPicker.setColor(argb);
		previewView.setBackgroundColor(argb);

		// Writing the channel fields back shows the normalised decimal values.
		redEdit.setText(Integer.toString(Color.red(argb)));
		greenEdit.setText(Integer.toString(Color.green(argb)));
		blueEdit.setText(Integer.toString(Color.blue(argb)));
	}
	
}
