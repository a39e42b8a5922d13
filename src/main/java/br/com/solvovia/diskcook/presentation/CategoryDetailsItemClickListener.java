/*
 * Opens the menu item of a tapped row in CategoryDetailsPrimeActivity's list through openItem with
 * false as its second argument. Rows whose adapter item is null are ignored.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.webservice.model.menu.ItemMenu;

class CategoryDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryDetailsPrimeActivity activity;

    CategoryDetailsItemClickListener(CategoryDetailsPrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
        ItemMenu item = (ItemMenu) activity.adapter.getItem(position);
        if (item != null) {
            activity.openItem(item, false);
        }
    }
}
