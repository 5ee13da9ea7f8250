// replaces cn.fmsoft.ioslikeui.multilangsupport.MultiLanguageBaseApp (outside code)
package cn.fmsoft.ioslikeui.multilangsupport;

import android.app.Application;

public class MultiLanguageBaseApp extends Application {
}
