/*
 * RecyclerView holder for the restaurant list's empty state. It caches the search, no-restaurant
 * and general empty-state containers, along with the search text and a retry button. It only looks
 * the views up; binding code decides which container shows and what the button does.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class EmptyStateHolder extends RecyclerView.ViewHolder {
    final PrimeRestaurantAdapter host;
    View itemView;
    ViewGroup searchContainer;
    TextView searchText;
    ViewGroup noRestaurantContainer;
    ViewGroup emptyStateContainer;
    Button retryButton;

    public EmptyStateHolder(PrimeRestaurantAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        this.itemView = itemView;
        searchContainer = (ViewGroup) itemView.findViewById(R.id.view_restaurant_list_empty_search_container);
        searchText = (TextView) itemView.findViewById(R.id.view_restaurant_list_empty_search_text);
        noRestaurantContainer = (ViewGroup) itemView.findViewById(R.id.view_restaurant_list_no_restaurant_container);
        emptyStateContainer = (ViewGroup) itemView.findViewById(R.id.empty_state_container);
        // The retry button is kept here so binding code can attach a click handler to it.
        retryButton = (Button) itemView.findViewById(R.id.empty_state_no_connection_try_again_button);
    }
}
