/*
 * Selects a clicked category tag, then records and reports its index.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

class SelectTagClickListener implements View.OnClickListener {
    final PrimeRestaurantAdapter host;

    SelectTagClickListener(PrimeRestaurantAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Tags that are already selected are ignored; the view's tag must read as an integer, or
        // Integer.valueOf throws.
        if (!v.isSelected()) {
            v.setSelected(true);
            host.selectedIndex = Integer.valueOf(v.getTag().toString());
            host.callback.onCategorySelected(Integer.valueOf(v.getTag().toString()));
        }
    }
}
