/*
 * Callbacks for the restaurant list: choosing a category, restaurant or cuisine, plus a retry.
 * Restaurant selection also passes two views from the row.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

public interface ListListener {
    void onCategorySelected(Integer categoryIndex);

    void onRestaurantSelected(Restaurant restaurant, View primeLogo, View infoContainer);

    void onCuisineSelected(Cuisine cuisine);

    void onRetry();
}
