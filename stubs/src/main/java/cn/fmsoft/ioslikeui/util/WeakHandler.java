// replaces cn.fmsoft.ioslikeui.util.WeakHandler (outside code)
package cn.fmsoft.ioslikeui.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Object> owner;

    public WeakHandler(Object owner) {
        super();
        this.owner = new WeakReference<Object>(owner);
    }

    public Object getOwner() {
        return owner.get();
    }
}
