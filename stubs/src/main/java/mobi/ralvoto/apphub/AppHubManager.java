// plain stand-in for mobi.ralvoto.apphub.AppHubManager (outside code; the online kill switch: keeps the listener, never reports "disabled")
package mobi.ralvoto.apphub;

import android.content.Context;

public class AppHubManager {

    private static AppHubManager instance;

    private DisableListener listener;

    private AppHubManager() {
    }

    public static AppHubManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppHubManager();
        }
        return instance;
    }

    public void setListener(DisableListener listener) {
        this.listener = listener;
    }

    /** Contacts no server; the kept listener is never called from here. */
    public void init() {
    }
}
