/*
 * Caches the title, date and logo views of one pending-evaluation row.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PendingEvaluationViewHolder {

	TextView restaurantTitle;
	TextView date;
	ImageView logo;

}
