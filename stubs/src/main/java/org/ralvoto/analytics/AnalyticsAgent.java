// plain stand-in for org.ralvoto.analytics.AnalyticsAgent (outside code; no analytics server)
package org.ralvoto.analytics;

import android.content.Context;

public class AnalyticsAgent {

    private static final AnalyticsAgent instance = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return instance;
    }

    public void init(Context ctx) {
    }
}
