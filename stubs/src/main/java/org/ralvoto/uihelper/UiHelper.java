// replaces org.ralvoto.uihelper.UiHelper (outside code)
package org.ralvoto.uihelper;

import android.app.Application;
import android.content.Context;

public class UiHelper {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Context getContext() {
        return app;
    }
}
