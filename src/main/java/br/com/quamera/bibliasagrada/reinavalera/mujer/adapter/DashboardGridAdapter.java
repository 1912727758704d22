/*
 * Supplies the dashboard grid's tiles from its own copy of the item list, and builds each tile
 * view in code with the current label colour. While a tile is dragged the grid calls reorderItems,
 * and stable ids let it track the tiles that moved. A new label colour shows only after the grid
 * redraws, which is why BaseBibleActivity.onResume calls refreshGrid after setLabelColor.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DashboardItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's tiles (icon over label); DynamicGridView reorders them while a tile is dragged.
 */
public class DashboardGridAdapter extends BaseAdapter implements DynamicGridView.Reorderable {
    private final Context context;
    private final List<DashboardItem> items;
    private final int columnCount;
    private int labelColor;

    public DashboardGridAdapter(Context context, List<DashboardItem> items, int columnCount, int labelColor) {
        this.context = context;
        // The list is copied, so reordering tiles never changes the caller's list.
        this.items = new ArrayList<>(items);
        this.columnCount = columnCount;
        this.labelColor = labelColor;
    }

    /**
     * Only views built after this call use the new colour, so the grid has to redraw before the
     * change shows.
     */
    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item, not the position, so it stays with a tile when the tile
        // moves; hasStableIds promises exactly this.
        return items.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void reorderItems(int from, int to) {
        // Removes the item, then reinserts it: moving from 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        items.add(to, items.remove(from));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DashboardItem item = items.get(position);
        // A new tile is built on every call, because convertView is not reused.
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setPadding(4, 16, 4, 16);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getIconResourceId());
        tile.addView(icon);
        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextColor(labelColor);
        label.setGravity(Gravity.CENTER);
        tile.addView(label);
        return tile;
    }
}
