/*
 * Forwards clicks on the menu search toolbar: onClick calls openSearch on the menuListener of the
 * holder's adapter, passing the holder's toolbar view.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

/**
 * Forwards clicks on the search toolbar to the menu listener
 *
 */

class MenuSearchClickListener implements View.OnClickListener{
    final MenuSearchViewHolder holder;
    final RestaurantMenuAdapter controller;

    MenuSearchClickListener(MenuSearchViewHolder holder, RestaurantMenuAdapter controller){
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // This goes through holder.controller; MenuSearchViewHolder passes the same adapter to
        // both.
        holder.controller.menuListener.openSearch(holder.searchToolbar);
    }
}
