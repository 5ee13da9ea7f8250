// plain stand-in for mobi.ralvoto.guide.ui.GuideViewManager (outside code): a plain guide view for the panel
package mobi.ralvoto.guide.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import mobi.ralvoto.guide.settings.GuideSettings;

public class GuideViewManager {

    private static GuideViewManager instance;

    private final Context context;
    private GuideDismissCallback callback;

    private GuideViewManager(Context ctx) {
        context = ctx;
    }

    public static GuideViewManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new GuideViewManager(ctx);
        }
        return instance;
    }

    /** A new view on each call; a tap records the dismissal, then calls the callback set at that time. */
    public View getGuideView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText("Pull down to see your notifications. Tap to dismiss.");
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideSettings.getInstance(context).setGuideEnabled(false);
                callback.onGuideDismissed();
            }
        });
        return view;
    }

    public void setDismissCallback(GuideDismissCallback callback) {
        this.callback = callback;
    }
}
