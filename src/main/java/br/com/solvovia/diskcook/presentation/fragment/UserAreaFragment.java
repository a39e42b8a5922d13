/*
 * Builds the signed-in user's area from three order requests sent together. One-day orders feed
 * the status card. 180-day orders feed the favorites, previous-orders and suggestion cards.
 * 180-day orders with required status CON, forbidden status CAN and not yet evaluated feed the
 * evaluations card. Request callbacks raise a loading flag on start, and updateContentVisibility
 * waits until no flag is set before choosing between the cards and the no-orders layout. A "999"
 * code from a handled response shows the connection-error state with a retry button. A configured
 * URL, when present, is shown in a web view card.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.view.CardEvaluations;
import br.com.solvovia.diskcook.presentation.view.CardFavoriteRestaurants;
import br.com.solvovia.diskcook.presentation.view.CardOrderStatus;
import br.com.solvovia.diskcook.presentation.view.CardPreviousOrders;
import br.com.solvovia.diskcook.presentation.view.CardSuggestion;
import br.com.solvovia.diskcook.utils.ConfigPreferences;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.model.order.StatusOrder;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAreaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = UserAreaFragment.class.getSimpleName();

    @Bind(R.id.user_area_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.user_area_card_list)
    protected NestedScrollView mCardsList;
    @Bind(R.id.user_area_progressBar)
    protected ProgressBar mProgress;
    @Bind(R.id.user_area_card_order_status)
    protected CardOrderStatus mCardOrderStatus;
    @Bind(R.id.webview_card)
    protected CardView mWebViewContainer;
    @Bind(R.id.user_area_webview)
    protected WebView mWebView;
    @Bind(R.id.user_area_card_favorite_restaurants)
    protected CardFavoriteRestaurants mCardFavoriteRestaurants;
    @Bind(R.id.user_area_card_evaluations)
    protected CardEvaluations mCardEvaluations;
    @Bind(R.id.user_area_card_previous_orders)
    protected CardPreviousOrders mCardPreviousOrders;
    @Bind(R.id.user_area_card_suggestion)
    protected CardSuggestion mCardSuggestion;
    @Bind(R.id.empty_state_container)
    protected RelativeLayout mEmptyStateLayout;
    @Bind(R.id.empty_state_no_connection_try_again_button)
    protected Button mTryAgainButton;
    @Bind(R.id.empty_state_no_order)
    protected RelativeLayout mNoOrdersLayout;

    /**
     * Set by the request callbacks when their requests start. While any is true, isLoading() makes
     * onResume skip reloading and makes updateContentVisibility do nothing. They are
     * package-private so the listener classes in this package can write them.
     */
    boolean todayLoading = false;
    boolean previousLoading = false;
    boolean statusLoading = false;
    private boolean pendingInit = false;
    /**
     * Set once the first load's requests are sent, not when they finish. After that, loadData no
     * longer hides the cards behind the spinner, so refreshes update in place.
     */
    public boolean initialLoadDone = false;

    /**
     * These start empty in onCreate, so updateContentVisibility can call isEmpty() before any
     * response. Each successful response replaces a list rather than changing it.
     */
    private List<Order> todayOrders;
    private List<Order> previousOrders;
    private List<Order> statusOrders;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_user_area, container, false);
        ButterKnife.bind(this, fragmentView);
        // Pull-to-refresh calls onRefresh, which reloads everything through loadData.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        todayOrders = new ArrayList<>();
        previousOrders = new ArrayList<>();
        statusOrders = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading while any request is still pending, so resuming during a load does not
        // send duplicate requests.
        if (!isLoading() && DiskCookApplication.getInstance().hasLoggedUser()) {
            loadData();
        }
        // Runs even when no load starts, and relies on the views bound in onCreateView.
        mCardsList.smoothScrollTo(0, 0);
    }

    public void loadData() {
        if (DiskCookApplication.getInstance().hasLoggedUser()) {

            // Only the first load hides the cards and shows the spinner. Later loads from refresh
            // or resume leave the current content visible.
            if (!initialLoadDone) {
                mProgress.setVisibility(View.VISIBLE);
                mNoOrdersLayout.setVisibility(View.GONE);
                mCardsList.setVisibility(View.INVISIBLE);
            }
            // The three requests run independently and their responses may arrive in any order.
            // Each handler calls updateContentVisibility, which acts only once no loading flag is
            // set.
            requestTodayOrders();
            requestPreviousOrders();
            requestStatusOrders();

            // The web card is shown only when this config key holds a non-empty URL. A null or
            // empty value hides it.
            final String dynamicAreaUrl = ConfigPreferences.getStringConfig(getActivity(), "MOBILE.ANDROID.DYNAMIC_AREA", null);

            if(dynamicAreaUrl != null && !dynamicAreaUrl.isEmpty()) {
                mWebViewContainer.setVisibility(View.VISIBLE);
                loadWebView(dynamicAreaUrl);

            }else{
                mWebViewContainer.setVisibility(View.GONE);
            }

            initialLoadDone = true;
        }
    }

    private void loadWebView(String dynamicAreaUrl) {
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the URL itself. Returning true means
                // another app took the link.
                boolean success = false;
                final Uri uri = Uri.parse(url);

                // Market links are handed to the store app instead of the web view
                if(uri.getScheme().contains("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        success = true;
                    } catch (ActivityNotFoundException e) {
                        // no app can open the link, let the web view load it
                    }
                }
                return success;
            }
        });

        mWebView.loadUrl(dynamicAreaUrl);
    }

    public void showOrderStatus(List<Order> data) {
        // A new action listener is passed on every call.
        mCardOrderStatus.setOrders(data, new UserAreaOrderActionListener(this));
    }

    public void showOrderCards(List<Order> previousOrders) {

        // The same 180-day list drives all three cards.
        mCardFavoriteRestaurants.setOrders(previousOrders);
        mCardPreviousOrders.setOrders(previousOrders);
        mCardSuggestion.setOrders(previousOrders);
    }

    public void showEvaluations(List<Order> orders) {
        mCardEvaluations.setEvaluationListener(new EvaluateOrderClickListener(this));
        mCardEvaluations.setOrders(orders);
    }

    /**
     * Also stops the pull-to-refresh spinner, and sets a new retry listener on each call.
     */
    public void showConnectionError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyStateLayout.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mCardsList.setVisibility(View.GONE);
        mTryAgainButton.setOnClickListener(new TryAgainClickListener(this));
    }

    public void showNoOrders() {
        mCardsList.setVisibility(View.GONE);
        mProgress.setVisibility(View.INVISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        mNoOrdersLayout.setVisibility(View.VISIBLE);
    }

    public void requestTodayOrders(){

        final OrderFilter filter = new OrderFilter();
        // Limits the query to the last day of orders, for the status card.
        filter.setDaysQty(1);

        final ServiceRequest salesForDeliveryRequest = getOrderService().requestOrders(filter);
        salesForDeliveryRequest.setRequestListener(new TodayOrdersCallback(this));
        salesForDeliveryRequest.setResponseListener(new TodayOrdersResponseHandler(this));
        salesForDeliveryRequest.execute();
    }

    public void handleTodayOrders(JSONResponse response) {

        // Only "00" counts as success and "999" as a connection error. A null response or any
        // other code changes nothing, and todayOrders keeps its previous list.
        if (response != null && "00".equals(response.getCode())) {
            todayOrders = JSONUtils.parseList("orderList", Order.class, response.getData());
            showOrderStatus(todayOrders);
            updateContentVisibility();
        } else if (response != null && "999".equals(response.getCode())) {
            showConnectionError();
        }

    }

    public void requestPreviousOrders(){
        final OrderFilter filter = new OrderFilter();
        filter.setDaysQty(180);

        final ServiceRequest salesForDeliveryRequest = getOrderService().requestOrders(filter);
        salesForDeliveryRequest.setRequestListener(new PreviousOrdersCallback(this));
        salesForDeliveryRequest.setResponseListener(new PreviousOrdersResponseHandler(this));
        salesForDeliveryRequest.execute();
    }

    public void handlePreviousOrders(JSONResponse response) {
        if (response != null && "00".equals(response.getCode())) {
            previousOrders = JSONUtils.parseList("orderList", Order.class, response.getData());
            // An empty result still replaces previousOrders and shows the no-orders state. In that
            // case the cards keep their old content.
            if (previousOrders.size() > 0) {
                showOrderCards(previousOrders);
            }
            updateContentVisibility();
        } else if (response != null && "999".equals(response.getCode())) {
            showConnectionError();
        }
    }

    public List<Order> getStatusOrders() {
        return this.statusOrders;
    }

    public void requestStatusOrders(){
        final OrderFilter filter = new OrderFilter();
        filter.setDaysQty(180);
        filter.setEvaluated(false);
        // This local list shadows the statusOrders field and holds the status codes to exclude,
        // here only CAN. The required list below holds only CON.
        List<StatusOrder> statusOrders = new ArrayList();
        StatusOrder forbidden = new StatusOrder();
        forbidden.setCode("CAN");
        statusOrders.add(forbidden);
        filter.setForbiddenStatus(statusOrders);
        List<StatusOrder> required = new ArrayList();
        StatusOrder requiredOrder = new StatusOrder();
        requiredOrder.setCode("CON");
        required.add(requiredOrder);
        filter.setRequiredStatus(required);

        final ServiceRequest salesForDeliveryRequest = getOrderService().requestOrders(filter);
        salesForDeliveryRequest.setRequestListener(new StatusOrdersCallback(this));
        // Responses go to UserAreaResponseHandler. statusLoading, raised by StatusOrdersCallback,
        // is not cleared anywhere in this class.
        salesForDeliveryRequest.setResponseListener(new UserAreaResponseHandler(this));
        salesForDeliveryRequest.execute();
    }

    public void handleStatusOrders(JSONResponse response) {

        if (response != null && "00".equals(response.getCode())) {
            statusOrders = JSONUtils.parseList("orderList", Order.class, response.getData());
            showEvaluations(statusOrders);
            updateContentVisibility();
        } else if (response != null && "999".equals(response.getCode())) {
            // Unlike the other handlers, a "999" here first runs updateContentVisibility and then
            // showConnectionError. The error layout therefore ends up visible and the cards list
            // gone, even if the first call had shown the cards.
            updateContentVisibility();
            showConnectionError();
        }
    }

    /**
     * Decides from previousOrders alone. For example, with one-day orders present but
     * previousOrders empty, it still shows the no-orders layout. When it acts, both branches stop
     * the pull-to-refresh spinner.
     */
    public void updateContentVisibility() {
        if (!isLoading()) {

            if (!previousOrders.isEmpty()) {
                mNoOrdersLayout.setVisibility(View.GONE);
                mCardsList.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.INVISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                showNoOrders();
            }
        }
    }

    public boolean isLoading() {
        return todayLoading || previousLoading || statusLoading;
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "Refreshing...");
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the status card's timers when the fragment stops. onResume does not restart them
        // itself.
        mCardOrderStatus.stopTimers();
    }
}
