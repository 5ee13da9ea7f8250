/*
 * Feeds a grid with one square cell per palette colour, painting each cell in its colour and
 * sizing it from the layout's spacing value.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import mobi.ralvoto.notifications.R;

final class ColorPaletteAdapter extends BaseAdapter {
    final StatusBarPaletteLayout layout;
    private final int[] colors;
    private final LayoutInflater inflater;

    public ColorPaletteAdapter(StatusBarPaletteLayout layout, Context context, int[] colors2) {
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
        this.colors = colors2;
    }

    @Override
    public final int getCount() {
        return this.colors.length;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(this.colors[position]);
    }

    @Override
    public final long getItemId(int position) {
        // The colour int itself serves as the item id, so two equal colours share an id.
        return this.colors[position];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused; colour and size are set on every call so a reused cell never
        // keeps an old colour.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.grid_item, null);
        }
        convertView.setBackgroundColor(this.colors[position]);
        // Width and height both equal spacing, which keeps cells square.
        convertView.setLayoutParams(new AbsListView.LayoutParams(layout.spacing, layout.spacing));
        return convertView;
    }
}
