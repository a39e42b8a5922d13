/*
 * Builds left-drawer rows from DrawerItem entries, reusing row views through DrawerRowHolder tags.
 * Each row gets the item's title and icon and is marked selected when its key matches selectedKey.
 * setSelectedKey changes that key and asks the ListView to redraw, so exactly the rows with the
 * matching key appear selected.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.solvovia.diskcook.R;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {
    private List<DrawerItem> items;
    /**
     * Static, so every DrawerAdapter instance shares one selection, which outlives any single
     * adapter; it starts as "key_menu_home".
     */
    private static String selectedKey = "key_menu_home";

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    public DrawerItem getItemAt(int index) {
        // Returns null for a null list or an index at or past the end; a negative index still
        // reaches items.get and throws.
        return (items != null && items.size() > index ? items.get(index) : null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setSelectedKey(String key) {
        selectedKey = key;

        // Redraws the visible rows so the highlight moves to the row with the new key.
        notifyDataSetChanged();
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = getItemAt(position);

        DrawerRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_left_drawer_row, null);
            holder = new DrawerRowHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (DrawerRowHolder) convertView.getTag();
        }

        holder.nameText.setText(item.getTitle());
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);

        // Keys are compared ignoring case; setSelected lets the row's state-based styling mark the
        // current entry.
        holder.nameText.setSelected(selectedKey.equalsIgnoreCase(item.getKey()));

        // Keeps the bound item on the holder, so code holding the row view can reach it through
        // getTag.
        holder.item = item;

        convertView.setTag(holder);

        return convertView;
    }
}
