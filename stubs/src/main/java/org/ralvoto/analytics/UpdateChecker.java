// plain stand-in for org.ralvoto.analytics.UpdateChecker (outside code; no update server, never reports an update)
package org.ralvoto.analytics;

import android.app.Activity;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }

    public void checkForUpdate() {
    }
}
