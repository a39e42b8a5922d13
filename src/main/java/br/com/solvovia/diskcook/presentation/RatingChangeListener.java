/*
 * Writes the stars on one criterion's rating bar into the EvaluationItem that row was built for,
 * so each row keeps its own grade.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.RatingBar;

import com.miretec.webservice.model.restaurant.EvaluationItem;

/**
 * Stores the stars given on a criterion row as that criterion's grade.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final EvaluationOrderActivity activity;
    final EvaluationItem item;

    RatingChangeListener(EvaluationOrderActivity activity, EvaluationItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Runs on every change, whether or not fromUser is set; 3.5 stars become the grade 3.5.
        item.setGrade((double) rating);
    }
}
