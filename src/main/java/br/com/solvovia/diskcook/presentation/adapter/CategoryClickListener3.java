/*
 * Click listener tied to one category menu: each click on the view it is attached to calls
 * openCategory on the given RestaurantMenuAdapter with the stored menu. A new instance is needed
 * per category.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.menu.CategoryMenu;

/**
 * Listener that opens the given category when clicked
 *
 */

class CategoryClickListener3 implements View.OnClickListener {
    final RestaurantMenuAdapter controller;
    /**
     * Category passed unchanged to openCategory on every click.
     */
    final CategoryMenu menu;

    CategoryClickListener3(RestaurantMenuAdapter controller, CategoryMenu menu) {
        this.controller = controller;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        controller.openCategory(menu);
    }
}
