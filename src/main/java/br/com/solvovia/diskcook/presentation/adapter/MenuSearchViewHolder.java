/*
 * Holds the search header at the top of the menu. Its root view serves as the container, and the
 * constructor finds the search toolbar and attaches the click forwarder once, so later binds do
 * not need to set it up again.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.solvovia.diskcook.R;

/**
 * View holder for the top of the menu with the search toolbar
 *
 */

public class MenuSearchViewHolder extends BaseViewHolder{
    final RestaurantMenuAdapter controller;

    public LinearLayout container;
    public Toolbar searchToolbar;

    public MenuSearchViewHolder(RestaurantMenuAdapter controller, View itemView) {
        super(itemView);
        this.controller = controller;

        // The root view itself is cast, so the row layout's root must be a LinearLayout.
        container = (LinearLayout) itemView;
        searchToolbar = (Toolbar) itemView.findViewById(R.id.menu_search_toolbar);
        // The listener is created after searchToolbar is assigned, because onClick reads that
        // field from this holder.
        searchToolbar.setOnClickListener(new MenuSearchClickListener(this, controller));
    }
}
