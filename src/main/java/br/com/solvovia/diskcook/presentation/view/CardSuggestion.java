/*
 * Shows one suggested restaurant at a time, drawn from a search over the cuisines of the user's
 * past orders. setOrders takes the ordered restaurants and their food types and starts the search.
 * handleRestaurantsResponse drops results that were already ordered or are closed, queues the rest
 * in pendingRestaurants and shows the first. The button then steps through the queue via
 * loadSuggestions(false), and cuisineCodes steers each pick toward a cuisine not yet shown.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.webservice.json.JsonParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.FoodType;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;
import com.miretec.webservice.request.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

public class CardSuggestion extends BaseCardLayout {
	@Bind(R.id.card_suggestion_available_container) protected LinearLayout mAvailableContainer;
	@Bind(R.id.card_suggestion_message) protected TextView mSuggestionMessage;

	@Bind(R.id.restaurant_container) protected View mRestaurantInfo;

	@Bind(R.id.user_area_card_suggestion_button) protected View mSuggestionButton;

	/**
	 * Restaurants not yet shown in the current round. Each shown restaurant is removed, and the
	 * list is refilled from suggestedRestaurants once it runs empty.
	 */
	private ArrayList<Restaurant> pendingRestaurants;
	private ArrayList<Restaurant> suggestedRestaurants;

	/**
	 * Restaurants from the user's orders. They supply the food types for the search and the ids
	 * that are excluded from suggestions.
	 */
	private List<Restaurant> restaurants;
	private List<FoodType> foodTypes;
	/**
	 * Main cuisine codes of the suggestions shown so far; a pending restaurant whose code is
	 * listed here is skipped.
	 */
	private List<String> cuisineCodes;

	private Address address;

	int requestCount = 0;

	public CardSuggestion(Context context) {
		super(context);
		init(context);
	}

	public CardSuggestion(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CardSuggestion(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_user_area_card_suggestion, this);
		ButterKnife.bind(this, view);
	}

	/**
	 * This must run before the button handler, because it creates cuisineCodes and
	 * pendingRestaurants, which showNextSuggestion and loadSuggestions(false) use.
	 */
	public void setOrders(List<Order> orders) {
		mAvailableContainer.setVisibility(View.VISIBLE);

		address = AddressStore.getInstance().getAddress();

		cuisineCodes = new ArrayList<>();
		pendingRestaurants = new ArrayList<>();

		restaurants = extractRestaurants(orders);
		foodTypes = extractFoodTypes(restaurants);

		loadSuggestions(true);
	}

	/**
	 * Example: ordered ids {1} and results [1, 2 (closed), 3] give [3]. Closed results are dropped
	 * only when this.restaurants is non-empty; with no ordered restaurants, the results come back
	 * unfiltered as a new list.
	 */
	public ArrayList<Restaurant> filterNewRestaurants(List<Restaurant> restaurants) {
		ArrayList<Restaurant> visitedRestaurants = new ArrayList<>();
		ArrayList<Restaurant> allRestaurants = new ArrayList<>(restaurants);

		if (this.restaurants != null && !this.restaurants.isEmpty()) {
			for (Restaurant r1: this.restaurants) {
				for (Restaurant r2: restaurants) {
					if (!visitedRestaurants.contains(r2)) {
						if (r1.getId().equals(r2.getId()) || r2.getClosed()) {
							visitedRestaurants.add(r2);
						}
					}
				}
			}
			allRestaurants.removeAll(visitedRestaurants);
		}

		return allRestaurants;
	}

	public void hideSuggestionButton() {
		mSuggestionButton.setVisibility(View.GONE);
	}

	public void showSuggestionButton() {
		mSuggestionButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Example: with pending [A(pizza), B(pizza), C(sushi)] and cuisineCodes [pizza], C is shown.
	 * With cuisineCodes [pizza, sushi] nothing qualifies, so the codes are cleared and
	 * loadSuggestions(false) retries, which now picks A. When pendingRestaurants is empty, this
	 * does nothing.
	 */
	public void showNextSuggestion() {
		ArrayList<Restaurant> visitedRestaurants = new ArrayList<>();
		ArrayList<Restaurant> allRestaurants = new ArrayList<>();

		if (pendingRestaurants != null && !pendingRestaurants.isEmpty()) {
			allRestaurants.addAll(pendingRestaurants);

			for (Restaurant r: allRestaurants) {
				if (cuisineCodes.contains(r.getMainFoodType().getCode())) {
					visitedRestaurants.add(r);
				}
			}

			allRestaurants.removeAll(visitedRestaurants);

			if (!allRestaurants.isEmpty()) {
				Restaurant restaurant = allRestaurants.get(0);

				pendingRestaurants.remove(restaurant);

				// Caso a lista de cuisines visitadas tenha um item a mais que a lista de foodtypes do usuário, então ele já ta vendo repeticoes
				if (cuisineCodes.size() - 1 == foodTypes.size()) {
					// Example: with 2 food types, three recorded codes trigger this reset, so the
					// record restarts before the new code is added.
					cuisineCodes.clear();
				}

				String cuisine = restaurant.getMainFoodType().getCode();
				cuisineCodes.add(cuisine);

				bindRestaurant(mRestaurantInfo, restaurant, new RestaurantClickListener(this, restaurant));

				// The string resource serves as a format for the capitalized cuisine description
				// and is parsed as HTML, so it may carry markup.
				String message = String.format(getResources().getString(R.string.user_area_card_suggestion_message), TextFormatter.capitalizeWords(restaurant.getMainFoodType().getDescription()));
				mSuggestionMessage.setText(Html.fromHtml(message));
			} else {
				cuisineCodes.clear();
				loadSuggestions(false);
			}
		}
	}

	public void loadSuggestions(boolean newsearch) {
		if (foodTypes == null || foodTypes.isEmpty()) {
			foodTypes = extractFoodTypes(restaurants);
		}

		if (newsearch) {
			searchRestaurants(foodTypes);
		} else {
			// Refill only when the queue is empty, so restaurants still queued are not added
			// twice.
			if (pendingRestaurants.isEmpty()) {
				pendingRestaurants.addAll(suggestedRestaurants);
			}
			showNextSuggestion();
		}
	}

	public void searchRestaurants(List<FoodType> foodTypes) {
		ArrayList<String> foodCodes = new ArrayList<>();

		for (FoodType f: foodTypes) {
			foodCodes.add(f.getCode());
		}
		
		RestaurantFilter filter = new RestaurantFilter();
		filter.setCuisineTypes(foodCodes);

		// The location id is added only when the address, its location and the id are all present;
		// otherwise the search filters on cuisines alone.
		if (address != null && address.getLocation() != null && address.getLocation().getLocationId() != null) {
			filter.setLocationId(address.getLocation().getLocationId());
		}
		
		ServiceRequest request = getAgent().findRestaurants(filter, "RESPONSE_MODE_LIST");
		request.addResponseCallback(new SearchSuccessCallback(this));
		request.addRequestListener(new SearchErrorCallback(this));
		request.execute();
	}

	public void handleRestaurantsResponse(JSONResponse response) {
		// Code "00" marks success. Any other code, a null response or missing data hides the whole
		// card.
		if (response != null && response.getCode().equals("00") && response.getData() != null) {
			List<Restaurant> restaurants = JsonParser.parseList("list", Restaurant.class, response.getData());

			if (restaurants != null && !restaurants.isEmpty()) {
				suggestedRestaurants = filterNewRestaurants(restaurants);

				if (!suggestedRestaurants.isEmpty()) {
					this.setVisibility(VISIBLE);
					pendingRestaurants.addAll(suggestedRestaurants);
					showNextSuggestion();

					// The button for another suggestion appears only when there is more than one
					// candidate to rotate through.
					if (suggestedRestaurants.size() > 1) {
						showSuggestionButton();
					} else {
						hideSuggestionButton();
					}
				} else {
					this.setVisibility(GONE);
				}
			} else {
				this.setVisibility(GONE);
			}
		} else {
			this.setVisibility(GONE);
		}
	}

	@OnClick(R.id.user_area_card_suggestion_button)
	protected void requestNewSuggestion() {
		AnalyticsTracker.trackCustomEvent("MeuiFood", "Sugerido", "MostrarOutra");

		loadSuggestions(false);
		requestCount++;
	}
}
