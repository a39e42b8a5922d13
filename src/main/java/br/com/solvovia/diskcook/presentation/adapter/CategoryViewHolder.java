/*
 * Holds the views of a category row: a container, the category name, a size label and a separator.
 * The constructor looks up each child once, and the adapter then fills these public fields when it
 * binds the row.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

/**
 * View holder for a category row with its name and size
 *
 */
public class CategoryViewHolder extends BaseViewHolder{
    final RestaurantMenuAdapter controller;

    public View itemView;
    public LinearLayout listContainer;
    public TextView nameText;
    public TextView sizeText;
    public View separator;

    public CategoryViewHolder(RestaurantMenuAdapter controller, View itemView) {
        super(itemView);
        this.controller = controller;
        // Also stored in this class's own public itemView field, which hides the inherited one but
        // points to the same view.
        this.itemView = itemView;
        // Cast to LinearLayout, so the layout must declare this id on a LinearLayout.
        listContainer = (LinearLayout) this.itemView.findViewById(R.id.category_list_container);
        nameText = (TextView) this.itemView.findViewById(R.id.category_name);
        sizeText = (TextView) this.itemView.findViewById(R.id.category_size);
        separator = this.itemView.findViewById(R.id.separator);
    }
}
