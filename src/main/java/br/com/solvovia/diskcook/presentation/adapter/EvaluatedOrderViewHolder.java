/*
 * Caches the views of one evaluated-order row so that EvaluatedOrdersAdapter looks them up once
 * per inflated row, not on every bind.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class EvaluatedOrderViewHolder {

	TextView restaurantTitle;
	TextView date;
	TextView grade;
	RatingBar ratingBar;
	ImageView logo;
	LinearLayout criteriaList;
	TextView responded;

}
