// replaces mobi.ralvoto.apphub.callback.AndroidVersion (outside code)
package mobi.ralvoto.apphub.callback;

import mobi.ralvoto.apphub.core.VerifyInfo;

public interface AndroidVersion {
    void onCheckFailed();

    void onServerError();

    void onNetworkError();

    void onNotConfigured();

    void onVerified(VerifyInfo info);

    void onConnectFailed();

    void onInvalid(VerifyInfo info);

    void onUnchecked(VerifyInfo info);

    void onPurchased(VerifyInfo info);
}
