// replaces cn.fmsoft.ioslikeui.multilangsupport.MultiLanguageBaseActivity (outside code)
package cn.fmsoft.ioslikeui.multilangsupport;

import android.app.Activity;

public class MultiLanguageBaseActivity extends Activity {
}
