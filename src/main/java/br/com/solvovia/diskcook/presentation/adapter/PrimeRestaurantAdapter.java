/*
 * RecyclerView adapter that shows either a list of restaurants or a grid of cuisines, switched by
 * mode. getItemViewType and getItemCount read mode and the two backing lists: an empty list yields
 * a single empty-state row, and restaurant mode makes row 0 a header that also carries the sort
 * filters. onBindViewHolder sends each holder to a bind method. bindRestaurant also reads the
 * cuisine list to colour each restaurant's food-type label, so setCuisines affects restaurant rows
 * too. setRestaurants and setCuisines replace their lists and notify only when the new data
 * belongs to the current mode or is empty.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.NetworkUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PrimeRestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String cuisineImageBaseUrl = "https://static-images.example/imagens/ce/cozinhas/";
    private final String headerImageBaseUrl = "https://static-images.example/imagens/ce/capa/";

    private Context context;
    ListListener callback;

    /**
     * Index of the active sort filter; bindFilter compares it with the integer stored in each
     * filter view's tag.
     */
    int selectedIndex = 0;
    private boolean showCuisineLabel = true;
    /**
     * Stays -1 until the first closed restaurant is bound. After that it keeps that position until
     * setRestaurants loads a new list.
     */
    private int highlightedPosition = -1;
    private Boolean showFilters = false;
    /**
     * Cuisines with these codes get taller tiles in onBindViewHolder.
     */
    private ArrayList<String> wideCuisineCodes = new ArrayList<>(Arrays.asList("ARA", "CAR", "CNT", "JAP", "ITA", "LCH"));
    /**
     * One shared instance handles the clicks of all four filter buttons.
     */
    private View.OnClickListener filterClickListener = new SelectTagClickListener(this);

    /**
     * Fallback colour string used when no cuisine code matches the restaurant's main food type.
     */
    private String defaultCuisineColor;
    /**
     * Query of the last data load; bindEmpty uses it to pick the empty message.
     */
    private String query;

    // 0: restaurants, 1: cuisines
    private int mode = 1;

    private ArrayList<Restaurant> restaurants = new ArrayList<>();
    private ArrayList<Cuisine> cuisines = new ArrayList<>();

    public PrimeRestaurantAdapter(Context context, ListListener callback, Boolean showFilters) {
        this.callback = callback;
        this.context = context;
        this.showFilters = showFilters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Type 3 reuses the restaurant row layout; only the holder class differs.
        if (viewType == 3) {
            View item = LayoutInflater.from(context).inflate(R.layout.view_prime_restaurant_list_row, parent, false);
            holder = new HeaderHolder(this, item);
        } else if (viewType == 0) {
            View item = LayoutInflater.from(context).inflate(R.layout.view_prime_restaurant_list_row, parent, false);
            holder = new RestaurantHolder(this, item);
        } else if (viewType == 1) {
            View item = LayoutInflater.from(context).inflate(R.layout.view_prime_restaurant_cuisine_item, parent, false);
            holder = new CuisineHolder(this, item);
        } else {
            View item = LayoutInflater.from(context).inflate(R.layout.view_restaurant_empty, parent, false);
            holder = new EmptyStateHolder(this, item);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the empty state: it is used when the list for the current mode is empty.
        int viewType = 2;

        if (mode == 0 && !restaurants.isEmpty()) {
            if (position == 0) viewType = 3;
            else viewType = 0;
        } else if (mode == 1 && !cuisines.isEmpty()) {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Starts at 1 so that an empty list still shows one empty-state row.
        int count = 1;

        if (mode == 0) {

            if (!restaurants.isEmpty())
                count = restaurants.size();
        } else if (!cuisines.isEmpty()) count = cuisines.size();

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row is checked first. It is bound through bindRestaurant as well, so its
        // holder must also act as a RestaurantHolder, and then its filter section is shown or
        // hidden.
        if (holder instanceof HeaderHolder) {
            Restaurant restaurant = restaurants.get(position);
            bindRestaurant((RestaurantHolder) holder, restaurant, position);
            if (showFilters) {
                bindFilter((HeaderHolder) holder);
            } else {
                ((HeaderHolder) holder).filterText.setVisibility(View.GONE);
                ((HeaderHolder) holder).filterContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof RestaurantHolder) {
            Restaurant restaurant = restaurants.get(position);
            bindRestaurant((RestaurantHolder) holder, restaurant, position);
        } else if (holder instanceof CuisineHolder) {
            Cuisine cuisine = cuisines.get(position);
            // Heights are in dp and converted to pixels below; at a density of 2.0 a tile is 476
            // px for a wide code and 376 px otherwise.
            float height = wideCuisineCodes.contains(cuisine.getCode()) ? 238 : 188;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            bindCuisine((CuisineHolder) holder, cuisine, height * metrics.density);
        } else if (holder instanceof EmptyStateHolder) {
            bindEmpty((EmptyStateHolder) holder);
        }
    }

    private void bindRestaurant(RestaurantHolder holder, Restaurant restaurant, int position) {
        if (restaurant.getName() != null)
            holder.name.setText(restaurant.getName());
        else
            holder.name.setText(null);

        // The minute abbreviation is appended directly to the delivery time value.
        if (restaurant.getDeliveryTime() != null)
            holder.deliveryTime.setText(restaurant.getDeliveryTime() + context.getResources().getString(R.string.minute_abbreviation));
        else
            holder.deliveryTime.setText(null);

        // The distance is formatted with the restaurant's locale, so the decimal separator follows
        // that locale.
        if (restaurant.getDistance() != null)
            holder.distance.setText(String.format(restaurant.getLocale(), "%.1fKm", restaurant.getDistance().floatValue()));
        else
            holder.distance.setText(null);


        BigDecimal evaluation = restaurant.getEvaluation();

        // A restaurant flagged as recent never shows a rating, whatever its evaluation.
        if(Boolean.TRUE.equals(restaurant.getRecent()))
            holder.rate.setVisibility(View.GONE);
        else if (evaluation != null && evaluation.compareTo(BigDecimal.ZERO) != 0) {
            holder.rate.setVisibility(View.VISIBLE);
            // The evaluation is divided by 20 and shown with one decimal, so 90 becomes "4.5".
            Double rating = evaluation.doubleValue() / 20;
            holder.rate.setText(String.format(restaurant.getLocale(), "%.1f", rating));
        } else {
            holder.rate.setVisibility(View.GONE);
        }

        ImageUtils.loadRestaurantLogo(context, restaurant.getLogoUrl(), holder.primeLogo);

        //Restaurants' big thumbnails
        holder.headerImage.setBackgroundColor(ContextCompat.getColor(context, R.color.empty_container));
        // The old drawable is cleared before the new load so a recycled row does not show the
        // previous restaurant's header image.
        holder.headerImage.setImageDrawable(null);

        if (restaurant.getHeaderUrl() != null)
            ImageLoader.getInstance().displayImage(headerImageBaseUrl + restaurant.getHeaderUrl(), holder.headerImage);

        // A null closed flag counts as closed. Only the first closed position bound since the list
        // was last set shows the closed banner.
        if (restaurant.getClosed() == null || restaurant.getClosed()) {
            // Rebinding the stored position shows the banner again, because it still matches
            // highlightedPosition.
            if (highlightedPosition == -1)
                highlightedPosition = position;

            if (highlightedPosition == position)
                holder.closedHeaderContainer.setVisibility(View.VISIBLE);

            else
                holder.closedHeaderContainer.setVisibility(View.GONE);
        } else
            holder.closedHeaderContainer.setVisibility(View.GONE);

        //Cuisine type - color and text
        if (showCuisineLabel) {
            String color = defaultCuisineColor;

            for (Cuisine cuisine : cuisines) {
                // When several cuisines share the code, the last match sets the colour.
                if (cuisine.getCode().equals(restaurant.getMainFoodType().getCode())) {
                    color = cuisine.getColor();
                }
            }

            // Requires getMainFoodType to be non-null whenever the label is shown.
            holder.foodType.setText(TextFormatter.capitalizeWords(restaurant.getMainFoodType().getDescription()));

            // The colour string is trimmed because Color.parseColor does not accept surrounding
            // whitespace.
            if (color != null) {
                holder.foodType.setBackgroundColor(Color.parseColor(color.trim()));

            } else {
                holder.foodType.setBackgroundColor(ContextCompat.getColor(context, R.color.prime_default_cuisine_color));

            }
        } else
            holder.foodType.setVisibility(View.INVISIBLE);

        // A new listener is created on each bind, so it always refers to the restaurant currently
        // bound to this row.
        holder.itemView.setOnClickListener(new RestaurantClickListener(this, restaurant, holder));
    }

    private void bindCuisine(CuisineHolder holder, Cuisine cuisine, float height) {
        // Clearing the image first keeps a recycled tile from showing the previous cuisine's
        // picture while the new one loads.
        holder.image.setImageDrawable(null);
        holder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.empty_container));

        //Load cuisine image
        if (cuisine.getLogoUrl() != null)
            ImageLoader.getInstance().displayImage(cuisineImageBaseUrl + cuisine.getLogoUrl(), holder.image);

        // Fresh layout params replace the tile's size on every bind, using the pixel height
        // computed by the caller.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        holder.itemView.setLayoutParams(layoutParams);

        holder.name.setText(cuisine.getName());

        //If returned color is null, use a default color
        if (cuisine.getColor() == null){
            holder.name.setBackgroundColor(ContextCompat.getColor(context, R.color.default_grey));
        }
        else
            holder.name.setBackgroundColor(Color.parseColor(cuisine.getColor().trim()));

        // The quantity picks the plural form and is also passed as the format argument.
        holder.restaurantQty.setText(context.getResources().getQuantityString(R.plurals.ifood_prime_cuisine_restaurants_count, cuisine.getQty().intValue(), cuisine.getQty()));

        holder.itemView.setOnClickListener(new CuisineClickListener(this, cuisine));
    }

    private void bindFilter(HeaderHolder holder) {
        holder.headerContainer.setVisibility(View.VISIBLE); //set correct visibility
        // Default label, using the relevancy name without lowercasing; any filter that matches
        // selectedIndex below replaces it.
        holder.filterText.setText(Html.fromHtml(context.getString(R.string.ifood_prime_filter_section, context.getString(R.string.ifood_prime_filter_item_relevancy))));
        holder.filterText.setOnClickListener(new ToggleVisibilityClickListener(this, holder));
        holder.relevancyFilter.setOnClickListener(filterClickListener);//select filter
        holder.distanceFilter.setOnClickListener(filterClickListener);
        holder.timeFilter.setOnClickListener(filterClickListener);
        holder.rateFilter.setOnClickListener(filterClickListener);

        //set all filters as non selected
        holder.relevancyFilter.setSelected(false);
        holder.distanceFilter.setSelected(false);
        holder.timeFilter.setSelected(false);
        holder.rateFilter.setSelected(false);
        //set correctly filter based upon selected index value
        if (selectedIndex == Integer.valueOf(holder.relevancyFilter.getTag().toString())) {
            holder.relevancyFilter.setSelected(true);
            holder.filterText.setText(Html.fromHtml(context.getString(R.string.ifood_prime_filter_section,
                    context.getString(R.string.ifood_prime_filter_item_relevancy).toLowerCase())
            ));
        }
        if (selectedIndex == Integer.valueOf(holder.timeFilter.getTag().toString())) {
            holder.timeFilter.setSelected(true);
            holder.filterText.setText(Html.fromHtml(context.getString(R.string.ifood_prime_filter_section,
                            context.getString(R.string.ifood_prime_filter_item_time).toLowerCase())
            ));
        }
        if (selectedIndex == Integer.valueOf(holder.distanceFilter.getTag().toString())) {
            holder.distanceFilter.setSelected(true);
            holder.filterText.setText(Html.fromHtml(context.getString(R.string.ifood_prime_filter_section,
                            context.getString(R.string.ifood_prime_filter_item_distance).toLowerCase())
            ));
        }
        if (selectedIndex == Integer.valueOf(holder.rateFilter.getTag().toString())) {
            holder.rateFilter.setSelected(true);
            holder.filterText.setText(Html.fromHtml(context.getString(R.string.ifood_prime_filter_section,
                            context.getString(R.string.ifood_prime_filter_item_rate).toLowerCase())
            ));
        }
    }

    private void bindEmpty(EmptyStateHolder holder) {
        // All three panels are hidden first, so exactly one of them is shown afterwards.
        holder.searchContainer.setVisibility(View.GONE);
        holder.emptyStateContainer.setVisibility(View.GONE);
        holder.noRestaurantContainer.setVisibility(View.GONE);

        // With a network connection, an empty list means no restaurants were found.
        if (NetworkUtils.isNetworkAvailable(context)) {
            holder.noRestaurantContainer.setVisibility(View.VISIBLE);

        } else {
            // Offline without a query shows the retry panel; offline with a query shows the
            // no-results message for that query.
            if (query == null) {
                holder.emptyStateContainer.setVisibility(View.VISIBLE);
                holder.retryButton.setOnClickListener(new ActionClickListener(this));
            } else {
                holder.searchContainer.setVisibility(View.VISIBLE);
                holder.searchText.setText(context.getString(R.string.no_results_forsearch, query));
            }
        }
    }

    public void setRestaurants(List<Restaurant> restaurants, String query) {
        this.query = query;
        // A new list restarts the closed-banner choice, so the first closed row bound afterwards
        // gets the banner.
        this.highlightedPosition = -1;

        this.restaurants.clear();
        if (restaurants != null && !restaurants.isEmpty()) {
            this.restaurants.addAll(restaurants);

            // Non-empty data notifies only in restaurant mode; data loaded in cuisine mode waits
            // for a later notify.
            if (mode == 0) {
                this.notifyDataSetChanged();
            }
        } else
            this.notifyDataSetChanged();
    }

    public void setCuisines(List<Cuisine> cuisines, String query) {
        this.query = query;
        this.cuisines.clear();

        // Same rule as setRestaurants: non-empty data notifies only in cuisine mode, and empty or
        // null data always notifies.
        if (cuisines != null && !cuisines.isEmpty()) {
            this.cuisines.addAll(cuisines);
            if (mode == 1)
                this.notifyDataSetChanged();
        } else
            this.notifyDataSetChanged();
    }

    public List<Restaurant> getRestaurants() {
        // Returns the adapter's own list, so changes made through it affect the rows without any
        // notify.
        return restaurants;
    }

    public void setMode(int mode) {
        // Changing the mode does not notify; the rows change only on the next
        // notifyDataSetChanged.
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setDefaultCuisineColor(String defaultCuisineColor) {
        this.defaultCuisineColor = defaultCuisineColor;
    }

    public void setShowCuisineLabel(boolean showCuisineLabel) {
        this.showCuisineLabel = showCuisineLabel;
    }
}
