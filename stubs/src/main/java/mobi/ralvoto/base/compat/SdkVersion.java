// replaces mobi.ralvoto.base.compat.SdkVersion (outside code)
package mobi.ralvoto.base.compat;

import android.os.Build;

public class SdkVersion {

    public static int get() {
        return Build.VERSION.SDK_INT;
    }
}
