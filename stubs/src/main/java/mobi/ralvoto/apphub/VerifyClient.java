// plain stand-in for mobi.ralvoto.apphub.VerifyClient (outside code; licence server: check() always refuses through onInvalid)
package mobi.ralvoto.apphub;

import android.content.Context;

import mobi.ralvoto.apphub.callback.AndroidVersion;
import mobi.ralvoto.apphub.core.VerifyInfo;

public class VerifyClient {

    private String packageName;
    private AndroidVersion callback;

    public VerifyClient(Context ctx) {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTagName(String tagName) {
    }

    public void prepare() {
    }

    public void setCallback(AndroidVersion callback) {
        this.callback = callback;
    }

    /** Always refuses: reports invalid at once, on the caller's thread. */
    public void check() {
        VerifyInfo info = new VerifyInfo();
        info.detailUrl = "market://details?id=" + packageName;
        info.purchaseUrl = info.detailUrl;
        callback.onInvalid(info);
    }
}
