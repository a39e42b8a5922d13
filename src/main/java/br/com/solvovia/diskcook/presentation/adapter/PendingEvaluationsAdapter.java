/*
 * Shows orders still waiting for evaluation, one row per Order, with the first restaurant's name
 * and logo and the order date. getView inflates a row or reuses a recycled one, keeping its views
 * in a PendingEvaluationViewHolder stored as the view tag.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.List;

public class PendingEvaluationsAdapter extends ArrayAdapter<Order> {

	Context context;

	public PendingEvaluationsAdapter(Context context, List<Order> data) {
		super(context, 0, data);

		this.context = context;
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PendingEvaluationViewHolder viewHolder;

		// Only new rows are inflated and looked up; a recycled row brings its holder back through
		// getTag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_evaluations_pending_row, null);

			viewHolder = new PendingEvaluationViewHolder();
			viewHolder.restaurantTitle = (TextView) convertView
					.findViewById(R.id.evaluation_pending_restaurant_title);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.evaluation_pending_date);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.evaluation_pending_restaurant_logo);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PendingEvaluationViewHolder) convertView.getTag();
		}

		Order order = getItem(position);
		// Takes the restaurant from the first restaurant order, so each Order must have at least
		// one restaurant order.
		Restaurant restaurant = order.getRestaurantOrder().get(0)
				.getRestaurant();

		viewHolder.restaurantTitle.setText(restaurant.getName());
		viewHolder.date.setText(TextFormatter.formatDefaultDate(order
				.getDate()));

		// The logo is loaded on every bind, so a recycled row is given the current restaurant's
		// logo.
		ImageUtils.loadRestaurantLogo(getContext(), restaurant.getLogoUrl(),
				viewHolder.logo);

		return convertView;
	}

}
