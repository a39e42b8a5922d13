package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Single-choice garnish list: a tapped row toggles its option. The list header is position 0.
 */
class GarnishItemClickListener implements AdapterView.OnItemClickListener {

    final ItemOptionActivity activity;

    GarnishItemClickListener(ItemOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionsAdapter.toggleSelection(position - 1);
    }

}
