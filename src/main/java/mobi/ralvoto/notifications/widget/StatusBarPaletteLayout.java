/*
 * Shows a grid of preset status-bar colors read from a resource array. A tap paints the status-bar
 * preview with that color, stores it in the App settings object and saves it.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.StatusColorSettingsActivity;

/**
 * The layout class for the ColorPalette Layout of Status Bar color setting. This
 * ColorPalette is to provide use prepared color set for choosing.
 * It contain a GridView to hold the color pieces.
 */
public class StatusBarPaletteLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView paletteGrid;
    /**
     * The same array is handed to the grid's adapter, so a clicked position indexes it directly.
     */
    private final int[] colors;
    private View statusBarView;
    /**
     * Set only when the layout is inflated in a StatusColorSettingsActivity; onItemClick needs it
     * non-null.
     */
    private App app;
    int spacing = 0;

    public StatusBarPaletteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        if (context instanceof StatusColorSettingsActivity) {
            app = ((StatusColorSettingsActivity) context).getApp();
        }


        colors = getResources().getIntArray(R.array.statusbar_def_colors);

        spacing = (int) context.getResources().getDimension(R.dimen.color_space);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        paletteGrid = (GridView) findViewById(R.id.color_gridview);
        paletteGrid.setAdapter(new ColorPaletteAdapter(this, getContext(), colors));
        paletteGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        if (statusBarView == null) {
            // Found once by climbing four parents to a container holding the bar_statusbar view,
            // then cached; the climb depends on the exact nesting of the enclosing layout.
            statusBarView = (View) parent.getParent().getParent().getParent().getParent();
            statusBarView = statusBarView.findViewById(R.id.bar_statusbar);

        }

        int color = colors[position];
        statusBarView.setBackgroundColor(color);

        // The color is saved on every tap, not only when the screen closes.
        app.setCustomStatusBarColor(color);
        app.save();


    }
}
