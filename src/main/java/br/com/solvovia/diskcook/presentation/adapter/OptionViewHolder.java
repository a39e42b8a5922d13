/*
 * Caches the child views of one garnish option row, so GarnishOptionAdapter can rebind a recycled
 * row without looking them up again.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

class OptionViewHolder {
	RadioButton radioButton;
	LinearLayout quantityContainer;
	TextView decreaseButton;
	TextView quantityText;
	TextView increaseButton;
	TextView name;
	TextView price;
	TextView description;
}
