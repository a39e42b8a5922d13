/*
 * Caches one drawer row's name text and divider views, plus the DrawerItem last bound to it, for
 * reuse by DrawerAdapter.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class DrawerRowHolder {
    public TextView nameText;
    public View divider;

    public DrawerItem item;

    public DrawerRowHolder(View itemView) {
        nameText = (TextView) itemView.findViewById(R.id.item_name);
        divider = itemView.findViewById(R.id.divider);
    }
}
