/*
 * Holds the views of the menu footer that shows a restaurant rating: its container, a grade label
 * and a RatingBar. Each view is looked up once in the constructor and reused on every bind.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

/**
 * View holder for the menu footer with the restaurant's rating
 *
 */
public class FooterRatingViewHolder extends BaseViewHolder{
    final RestaurantMenuAdapter controller;

    public LinearLayout footerContainer;
    public TextView generalGrade;

    public RatingBar ratingBar;

    public FooterRatingViewHolder(RestaurantMenuAdapter controller, View itemView) {
        super(itemView);
        this.controller = controller;
        // Each cast requires the footer layout to use these widget types for these ids.
        footerContainer = (LinearLayout) itemView.findViewById(R.id.footer_container);
        generalGrade = (TextView) itemView.findViewById(R.id.general_grade);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
    }
}
