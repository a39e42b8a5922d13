/*
 * Shows one restaurant's menu in a RecyclerView, with a header, a rating, a closed notice and
 * search. onCreate fills the category list from saved state or from the menu cache, then
 * requestMenu asks the server for the restaurant. With justRefresh set, handleRestaurantResponse
 * then requests only evaluations; otherwise it fetches the menu first, and handleMenuResponse
 * appends it, caches it and then requests evaluations. handleEvaluationsResponse ends the chain by
 * storing the categories for search and opening a promoted item. The categories and evaluations
 * lists are created in setupRecyclerView, given to the adapter, and afterwards only appended to,
 * each change followed by notifyDataSetChanged.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

import br.com.solvovia.diskcook.presentation.adapter.RestaurantMenuAdapter;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.toolbar.ToolbarConfigurer;
import br.com.solvovia.diskcook.utils.EvaluationFilter2;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;
import br.com.solvovia.diskcook.cache.CacheRegistry;
import br.com.solvovia.diskcook.cache.CacheKey;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.parser.WebServiceParser;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PrimeRestaurantDetailsActivity extends BaseActivity2 implements ToolbarConfigurer {

    static final String TAG = PrimeRestaurantDetailsActivity.class.getSimpleName();
    @Bind(R.id.menu_restaurant_list)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.main_header_layout)
    protected LinearLayout mMainHeaderLayout;
    @Bind(R.id.loading_menu)
    protected ProgressBar loadingMenu;
    @Bind(R.id.restaurant_details_rating_bar)
    protected RatingBar evalRatingBar;
    @Bind(R.id.closed_container)
    protected LinearLayout mClosedContainer;
    ProgressBar progressBar;
    ArrayList<EvaluationItem> evaluations;
    ImageView menuBackgroundImage;
    ImageView avatarImage;
    RestaurantMenuAdapter adapter;
    Restaurant restaurant;
    String headerUrl;
    private ArrayList<CategoryMenu> categories;
    /**
     * Item code to open once the menu is loaded. It is -1 when the intent has none, and it is
     * reset to -1 after one attempt.
     */
    private long promotionId;
    private TextView restaurantNameView;
    private TextView restaurantInfoView;
    private TextView cuisineView;
    /**
     * Set once at least 65% of categories have an item image; onResume reapplies view mode 1 from
     * this flag.
     */
    private boolean menuMostlyLoaded = false;
    /**
     * Holds categories under "categoryList"+index keys. saveCategoriesBundle fills it, and
     * openSearch passes it to MenuSearchPrimeActivity.
     */
    private Bundle categoryBundle = new Bundle();

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_restaurant_details);
        // Must run right after setContentView, because the lines below read mMainHeaderLayout,
        // which ButterKnife fills here.
        ButterKnife.bind(this);

        menuBackgroundImage = (ImageView) mMainHeaderLayout.findViewById(R.id.menu_background_image);
        menuBackgroundImage.setVisibility(View.GONE);

        restaurantInfoView = (TextView) mMainHeaderLayout.findViewById(R.id.restaurant_info);

        restaurantInfoView.setOnClickListener(new PrimeRestaurantInfoClickListener(this));

        // The info link stays hidden and disabled until handleRestaurantResponse receives a parsed
        // restaurant.
        restaurantInfoView.setVisibility(View.INVISIBLE);
        restaurantInfoView.setEnabled(false);

        avatarImage = (ImageView) mMainHeaderLayout.findViewById(R.id.menu_avatar);

        // The restaurant must arrive as a serializable "restaurant" extra, since it is
        // dereferenced straight away.
        restaurant = (Restaurant) getIntent().getSerializableExtra("restaurant");

        headerUrl = restaurant.getHeaderUrl();

        restaurantNameView = (TextView) mMainHeaderLayout.findViewById(R.id.menu_restaurant_header_name);
        restaurantNameView.setText(restaurant.getName());

        cuisineView = (TextView) mMainHeaderLayout.findViewById(R.id.menu_restaurant_header_cousine);
        cuisineView.setText(TextFormatter.capitalizeWord(restaurant.getMainFoodType().getDescription().toLowerCase().trim()));
        // The rating bar is hidden for restaurants flagged recent (Boolean.TRUE only) or without
        // an evaluation.
        if (restaurant == null || Boolean.TRUE.equals(restaurant.getRecent()) || restaurant.getEvaluation() == null) {
            evalRatingBar.setVisibility(View.INVISIBLE);
        } else {
            AnalyticsTracker.trackCategoryRating(restaurant.getEvaluation().toString());
            // The evaluation is divided by 20 for the bar, so 90 becomes 4.5 and 100 becomes 5.0.
            evalRatingBar.setRating(restaurant.getEvaluation().floatValue() / 20.0f);
        }

        // Defaults to -1 when the extra is absent; openPromotionItem acts only on positive ids.
        promotionId = getIntent().getLongExtra("extra_promotion_id", -1);

        // Must come before any restore below, because it creates the categories and evaluations
        // lists and the adapter that reads them.
        setupRecyclerView();
        setupToolbar();
        setupFab();

        // From Lollipop on, the status bar is translucent, so the toolbar is padded down by the
        // status bar height to keep its content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (savedInstanceState != null) {
            // Saved categories sit under consecutive "mCategoryList"+index keys written by
            // onSaveInstanceState. The loop stops at the first missing index.
            for (int i = 0; savedInstanceState.getSerializable("mCategoryList" + i) != null; i++) {
                Serializable s = savedInstanceState.getSerializable("mCategoryList" + i);
                if (s instanceof CategoryMenu) {
                    categories.add((CategoryMenu) s);
                }
            }
            ImageUtils.loadCoverImage(this, headerUrl, menuBackgroundImage, imageListener);
            ImageUtils.loadRestaurantLogoWithOptions(this, restaurant.getLogoUrl(), avatarImage, true);

            adapter.notifyDataSetChanged();

            // Column cards when at least 65% of the categories have item images
            if (countCategoriesWithItems()*1.0/categories.size() >= 0.65) {
                menuMostlyLoaded = true;
                adapter.setViewMode(1);
            }


            // When categories were restored, only the restaurant status and evaluations are
            // refreshed; otherwise the menu is fetched too.
            requestMenu(!categories.isEmpty());

            // Returns here so the cache lookup below is skipped when the activity is recreated.
            return;
        }

        // The menu cache is keyed by "restaurant-menu-list-cache" plus the restaurant id, the same
        // key that handleMenuResponse writes.
        Object restaurantMenu = CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST)
                .get("restaurant-menu-list-cache" + restaurant.getId());

        if(restaurantMenu != null && restaurantMenu  instanceof List) {
            Log.d("CacheManager", "Menu retrieved from cache : restaurant-menu-list-cache" + restaurant.getId());
            List<CategoryMenu> menuList = (List<CategoryMenu>) restaurantMenu;
            categories.addAll(menuList);

            ImageUtils.loadCoverImage(this, headerUrl, menuBackgroundImage, imageListener);
            ImageUtils.loadRestaurantLogoWithOptions(this, restaurant.getLogoUrl(), avatarImage, true);

            adapter.notifyDataSetChanged();

            // Same 65% check as on the restored path. With an empty list the ratio is 0/0, which
            // is NaN, so the check is false and the mode stays unchanged.
            if (countCategoriesWithItems()*1.0/categories.size() >= 0.65) {
                menuMostlyLoaded = true;
                adapter.setViewMode(1);
            }
            // Passes true because the menu is already in place. The refresh then skips fetchMenu,
            // so the cached categories are not appended a second time.
            requestMenu(true);

        } else {
            // Nothing is cached, so the full chain runs: restaurant, then menu, then evaluations.
            requestMenu(false);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        // Each category is stored under its own "mCategoryList"+index key, the layout that
        // onCreate reads back.
        for (int i = 0; i < categories.size(); i++) {
            outState.putSerializable("mCategoryList" + i, categories.get(i));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFab();

        // Each time the activity resumes after the 65% threshold was met, view mode 1 is set
        // again.
        if (menuMostlyLoaded && adapter != null) {
            adapter.setViewMode(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends 0 when no restaurant is set.
        AnalyticsTracker.trackMenuAccess(restaurant != null ? restaurant.getId().longValue() : 0L);
        AnalyticsTracker.trackPage(this, "ListaCategorias");
    }

    /**
     * justRefresh is handed to PrimeRestaurantDetailsCallback. handleRestaurantResponse, which
     * takes the same flag, requests only evaluations when it is true and the menu when it is
     * false.
     */
    private void requestMenu(final boolean justRefresh) {

        ServiceRequest serviceRequest = getWebClient().fetchRestaurant(restaurant.getId());

        serviceRequest.setErrorListener(new PrimeRestaurantErrorCallback(this, serviceRequest));
        serviceRequest.setResponseListener(new PrimeRestaurantDetailsCallback(this, justRefresh));

        serviceRequest.execute();

    }

    /**
     * Acts only on a non-null response whose code equals "00" and whose "restaurant" object
     * parses. Any other response is ignored here.
     */
    void handleRestaurantResponse(JSONResponse jsonResponse, boolean justRefresh) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                Restaurant requestedRestaurant = WebServiceParser.parseObject("restaurant", Restaurant.class, jsonResponse.getData());
                if (requestedRestaurant != null) {
                    restaurantInfoView.setVisibility(View.VISIBLE);

                    restaurantInfoView.setEnabled(true);
                    // The server's restaurant replaces the one from the intent, so showClosed and
                    // the later requests use the fetched data.
                    restaurant = requestedRestaurant;
                    // Compared against Boolean.TRUE, so a null closed flag counts as open.
                    if (Boolean.TRUE.equals(requestedRestaurant.getClosed())) {
                        showClosed();
                    }
                    if (justRefresh) {
                        requestEvaluations();
                    } else {
                        fetchRestaurantDetails(requestedRestaurant);
                    }
                }
            }
        }
    }

    private void requestEvaluations() {
        ServiceRequest serviceRequest = getWebClient().fetchEvaluations(restaurant.getId());
        serviceRequest.setResponseListener(new PrimeRestaurantResponseCallback(this));
        serviceRequest.execute();
    }

    /**
     * Replaces restaurant with the given one before requesting that restaurant's menu by id.
     */
    public void fetchRestaurantDetails(Restaurant data) {
        restaurant = data;
        ServiceRequest serviceRequest = getWebClient().fetchMenu(data.getId());
        serviceRequest.setResponseListener(new PrimeRestaurantLogoCallback(this, data));
        serviceRequest.execute();
    }

    private void showClosed() {
        mClosedContainer.setVisibility(View.VISIBLE);
        final TextView openingHour = (TextView) mClosedContainer.findViewById(R.id.opening_hour);

        // Maps Calendar's day constants to localized weekday names, so that today's name can be
        // compared with the day text of the next opening.
        Map<Integer, String> map = new HashMap<>();
        map.put(Calendar.SUNDAY, getString(R.string.restaurante_info_weekday_sun));
        map.put(Calendar.MONDAY, getString(R.string.restaurante_info_weekday_mon));
        map.put(Calendar.TUESDAY, getString(R.string.restaurante_info_weekday_tue));
        map.put(Calendar.WEDNESDAY, getString(R.string.restaurante_info_weekday_wed));
        map.put(Calendar.THURSDAY, getString(R.string.restaurante_info_weekday_thu));
        map.put(Calendar.FRIDAY, getString(R.string.restaurante_info_weekday_fri));
        map.put(Calendar.SATURDAY, getString(R.string.restaurante_info_weekday_sat));

        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // True only when the next opening hour exists, has a day, and that day text equals today's
        // localized name. For example, on a Monday the server text must equal the
        // restaurante_info_weekday_mon string.
        boolean onSameDayOfWeek = restaurant.getNextOpeningHour() != null &&
                restaurant.getNextOpeningHour().getDayOfWeek() != null &&
                restaurant.getNextOpeningHour().getDayOfWeek().equals(map.get(dayOfWeek));

        if (onSameDayOfWeek) {
            Date opening = restaurant.getNextOpeningHour().getOpeningTime();
            // If the opening time is still ahead, the hour is shown, formatted with the
            // restaurant's locale and timezone. If it has already passed, the plain closed text is
            // shown.
            if (opening.compareTo(Calendar.getInstance().getTime()) > 0) {
                openingHour.setText(getString(R.string.ifood_prime_restaurant_closed_next_opening_hour,
                        TextFormatter.formatHour(opening, restaurant.getLocale(), restaurant.getTimezone())));
            } else {
                openingHour.setText(getString(R.string.ifood_prime_restaurant_closed));
            }
        } else {
            openingHour.setText(getString(R.string.ifood_prime_restaurant_closed));
        }
    }

    /**
     * Only a non-empty parsed "menu" is appended and cached, but evaluations are requested for any
     * response with code "00", in any letter case.
     */
    void handleMenuResponse(JSONResponse jsonResponse) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equalsIgnoreCase("00")) {
                List<CategoryMenu> menu = WebServiceParser.parseList("menu", CategoryMenu.class, jsonResponse.getData());
                if (menu != null && !menu.isEmpty()) {

                    for (CategoryMenu categoryMenu : menu) {
                        // Each category's items are reordered in place by MenuItemLogoComparator
                        // before the lists reach the adapter and the cache.
                        Collections.sort(categoryMenu.getItens(), new MenuItemLogoComparator(this));
                    }


                    // Appends rather than replaces. The menu is fetched only when justRefresh was
                    // false, which is the path where categories were not filled beforehand.
                    categories.addAll(menu);
                    adapter.notifyDataSetChanged();
                    if (countCategoriesWithItems()*1.0/categories.size() >= 0.65) {
                        menuMostlyLoaded = true;
                        adapter.setViewMode(1);
                    }

                    // Caches the parsed menu under the key that onCreate reads, so the next
                    // opening of this restaurant starts from the cached list.
                    CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST)
                            .put("restaurant-menu-list-cache" + restaurant.getId(), menu);
                }

                requestEvaluations();

            }
        }
    }

    /**
     * Returns how many categories have at least one item with a non-null, non-empty logo URL. For
     * example, 4 categories with 3 such give 3, and 3/4 = 0.75 passes the 0.65 check. Total item
     * and image counts are sent to analytics on every call.
     */
    private int countCategoriesWithItems() {
        Integer totalCount = 0;
        Integer totalImage = 0;
        int count = 0;
        for (CategoryMenu c: categories) {

            totalCount += c.getItens().size();
            boolean containsImage = false;
            for (ItemMenu i : c.getItens()) {
                if (null != i && null != i.getLogoUrl() && !"".equals(i.getLogoUrl())) {
                    totalImage++;
                    containsImage = true;
                }
            }
            if (containsImage) count++;
        }
        AnalyticsTracker.trackCategoryItemCount(totalCount.toString());
        AnalyticsTracker.trackCategoryImageCount(totalImage.toString());
        return count;
    }

    void handleEvaluationsResponse(JSONResponse jsonResponse) {
        // Parses the "evaluationsAverages" list from the response data.
        List<EvaluationItem> eval = WebServiceParser.parseList("evaluationsAverages", EvaluationItem.class, jsonResponse.getData());
        if (eval != null && !eval.isEmpty()) {

            // totalEntries keeps the largest count among the items, not their sum: counts 12, 30
            // and 7 give 30.
            Integer totalEntries = 0;
            for (EvaluationItem item : eval) {
                if (item.getCount() > totalEntries) totalEntries = item.getCount();
            }

            adapter.setEvaluationsCount(totalEntries);

            // Only what EvaluationFilter2.filterEvaluations returns is added to the evaluations
            // list.
            evaluations.addAll(EvaluationFilter2.filterEvaluations(eval));
        }

        // Refreshes even when no evaluations were parsed, then finishes the chain by preparing the
        // search data and opening any promotion.
        adapter.notifyDataSetChanged();

        saveCategoriesBundle();
        openPromotionItem();
    }

    private void openPromotionItem() {
        // Runs only for a positive id and a non-empty menu. The id is reset afterwards whether or
        // not an item matched, so a later evaluations response cannot open it again.
        if (promotionId > 0 && categories != null && !categories.isEmpty()) {
            ItemMenu promoItem = findPromotionItem();
            if (promoItem != null) {
                openItem(promoItem, true);
            }
            promotionId = -1;
        }
    }

    /**
     * Searches every category in turn. An item matches when its code equals the decimal form of
     * promotionId, e.g. 1234 matches code "1234", and the first match wins.
     */
    private ItemMenu findPromotionItem() {
        ItemMenu promoItem = null;

        for (CategoryMenu categoryMenu : categories) {
            for (ItemMenu itemMenu : categoryMenu.getItens()) {
                if (itemMenu.getCode().equals(String.valueOf(promotionId))) {
                    promoItem = itemMenu;
                    break;
                }
            }
            if (promoItem != null) {
                break;
            }
        }
        return promoItem;
    }

    private void openItem(ItemMenu it, boolean isOpeningPromotion) {
        ItemOrder itemOrder = new ItemOrder(it);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ITEM_MENU", it);
        mBundle.putSerializable("ITEM_ORDER", itemOrder);
        mBundle.putBoolean("isOpenFromPromotion", isOpeningPromotion);
        // Caso não tenha que fazer escolhas abre a Activity com add item ou set item order
        if (!it.getNeedChoices()) {
            Intent in = new Intent(this, AddItemActivity.class);
            in.putExtras(mBundle);
            in.putExtra("restaurant", restaurant);
            // Request code 0 is used here; the ItemOptionActivity branch uses 1.
            startActivityForResult(in, 0);
            overridePendingTransition(R.anim.open_next, R.anim.close_fade);
        } else {
            Intent in = new Intent(this, ItemOptionActivity.class);
            in.putExtras(mBundle);
            in.putExtra("restaurant", restaurant);
            startActivityForResult(in, 1);
            overridePendingTransition(R.anim.open_next, R.anim.close_fade);
        }
        // For a promotion, the item screen replaces this one: the transition is reset to none and
        // this activity finishes.
        if (isOpeningPromotion) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Creates fresh categories and evaluations lists and gives them, with restaurant, to a new
     * RestaurantMenuAdapter. Calling it again starts from empty lists.
     */
    public void setupRecyclerView() {
        this.categories = new ArrayList<>();
        this.evaluations = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.menu_restaurant_list);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new RestaurantMenuAdapter(this, restaurant, categories, evaluations, this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, closes the screen.
        finish();
        return true;
    }

    /**
     * Copies categories under "categoryList"+index keys, a different prefix from the saved-state
     * keys. putAll overwrites same-index keys left by an earlier call.
     */
    private void saveCategoriesBundle() {
        Bundle tempCategories = new Bundle();
        if (categories.size() > 0 && categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                tempCategories.putSerializable("categoryList" + i, categories.get(i));
            }
        }
        categoryBundle.putAll(tempCategories);
    }

    /**
     * Listener passed to loadCoverImage for the header background.
     */
    ImageLoadingListener imageListener = new PrimeRestaurantImageListener(this);

    @Override
    public void openSearch(Toolbar toolbar) {
        Intent mIntent = new Intent(this, MenuSearchPrimeActivity.class);
        // From API 21 on, the toolbar is shared with the search screen under the transition name
        // "search_toolbar"; older versions start it without options. Both branches pass the
        // categories bundle and the restaurant.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, toolbar, "search_toolbar");
            mIntent.putExtras(categoryBundle);
            mIntent.putExtra("restaurant", restaurant);
            startActivity(mIntent, options.toBundle());
        } else {
            mIntent.putExtras(categoryBundle);
            mIntent.putExtra("restaurant", restaurant);
            startActivity(mIntent);
        }
    }

}
