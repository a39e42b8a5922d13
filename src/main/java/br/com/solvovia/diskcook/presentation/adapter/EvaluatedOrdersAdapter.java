/*
 * Shows a list of orders the customer has already evaluated, one row per Order. Each row shows the
 * first restaurant's name and logo, the order date, and the evaluation. getView inflates a row or
 * reuses a recycled one through the cached EvaluatedOrderViewHolder, then fillCriteria rebuilds
 * the criteria sub-list. computeAverage supplies the overall grade. The criteria rows and the
 * average use different filters: rows show criteria flagged as restaurant criteria, while the
 * average counts only items whose criteria type is "1-5".
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.List;

public class EvaluatedOrdersAdapter extends ArrayAdapter<Order> {

	private LayoutInflater inflater;
	private Context context;

	public EvaluatedOrdersAdapter(Context context, List<Order> data) {
		super(context, 0, data);
		this.context = context;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Recycled rows carry their holder in the view tag, so the findViewById lookups run only when
	 * a new row is inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluatedOrderViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_evaluated_orders_row,
					null);

			viewHolder = new EvaluatedOrderViewHolder();

			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.evaluated_orders_restaurant_logo);

			viewHolder.restaurantTitle = (TextView) convertView
					.findViewById(R.id.evaluated_orders_restaurant_title);

			viewHolder.date = (TextView) convertView
					.findViewById(R.id.evaluated_orders_date);

			viewHolder.grade = (TextView) convertView
					.findViewById(R.id.evaluated_orders_grade);

			viewHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.evaluated_orders_rating_bar);

			viewHolder.criteriaList = (LinearLayout) convertView
					.findViewById(R.id.evaluated_orders_criteria_list);

			viewHolder.responded = (TextView) convertView
					.findViewById(R.id.evaluated_orders_responded);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EvaluatedOrderViewHolder) convertView.getTag();
		}

		Order order = getItem(position);
		// Takes the restaurant from the first restaurant order, so every Order here must have at
		// least one restaurant order.
		Restaurant restaurant = order.getRestaurantOrder().get(0)
				.getRestaurant();

		viewHolder.restaurantTitle.setText(restaurant.getName());
		viewHolder.date.setText(TextFormatter.formatDefaultDate(order
				.getDate()));

		ImageUtils.loadRestaurantLogo(context, restaurant.getLogoUrl(),
				viewHolder.logo);

		fillCriteria(viewHolder, order.getEvaluation());

		return convertView;
	}

	/**
	 * Clears and refills the criteria container, then sets the overall grade, rating bar and
	 * "responded" marker for this evaluation.
	 */
	private void fillCriteria(EvaluatedOrderViewHolder viewHolder,
			Evaluation evaluation) {
		// A recycled row still holds the criteria views of the order it showed before, so they
		// must be removed before new ones are added.
		viewHolder.criteriaList.removeAllViews();

		for (EvaluationItem evaluationItem : evaluation.getEvaluationItens()) {
			EvaluationCriteria criteria = evaluationItem.getEvaluationCriteria();

			// getRestaurant returns a Boolean object, so it is null-checked before unboxing; a
			// null flag counts as false and that item gets no row.
			if (criteria.getRestaurant() != null && criteria.getRestaurant()) {
				View container = inflater
						.inflate(R.layout.view_evaluation_criteria_row,
								null);

				TextView criteriaTitle = (TextView) container
						.findViewById(R.id.criteria_title);
				criteriaTitle
						.setText(evaluationItem.getEvaluationCriteria().getTitle());

				RatingBar ratingBar = (RatingBar) container
						.findViewById(R.id.criteria_rating);

				TextView gradeText = (TextView) container
						.findViewById(R.id.criteria_value);

				ratingBar.setRating(evaluationItem.getGrade().floatValue());
				// String.format uses the default locale, so a grade of 4.5 may show as "4,5".
				gradeText.setText(String.format("%.1f",
						evaluationItem.getGrade()));

				viewHolder.criteriaList.addView(container);
			}
		}

		// The average can be 0.0 when no "1-5" items exist, which shows "0.0" with an empty rating
		// bar.
		Double average = computeAverage(evaluation);

		viewHolder.grade.setText(String.format("%.1f", average));
		viewHolder.ratingBar.setRating(average.floatValue());
		// A reply that is null, empty, or only whitespace hides the marker; any other reply makes
		// it visible.
		viewHolder.responded
				.setVisibility(evaluation.getReply() == null
						|| evaluation.getReply().trim().isEmpty() ? View.GONE
						: View.VISIBLE);
	}

	/**
	 * Averages grades of "1-5" criteria only. For example, grades 4 and 5 give 4.5. With no such
	 * items this returns 0.0.
	 */
	private Double computeAverage(Evaluation evaluation) {
		Double sum = 0.0;
		int consideredElements = 0;

		for (EvaluationItem evaluationItem : evaluation.getEvaluationItens()) {
			if (evaluationItem.getEvaluationCriteria().getType()
					.equals("1-5")) {
				sum += evaluationItem.getGrade();
				consideredElements++;
			}
		}

		if (consideredElements == 0) {
			return 0.0;
		}

		return sum / consideredElements;
	}
}
