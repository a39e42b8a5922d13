/*
 * Click handler that flips the header's filter container between shown and gone.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final PrimeRestaurantAdapter host;
    final HeaderHolder header;

    ToggleVisibilityClickListener(PrimeRestaurantAdapter host, HeaderHolder header) {
        this.host = host;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // A gone container becomes visible; a visible or invisible one becomes gone.
        header.filterContainer.setVisibility(header.filterContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
