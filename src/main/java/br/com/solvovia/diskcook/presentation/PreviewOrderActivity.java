/*
 * Shows the cart for the current order held by the OrderManager singleton, and decides when the
 * customer may go on to payment. onCreate binds the views and fills the header and item list from
 * OrderManager. It then either requests the delivery fee from the web client or takes the fee as
 * known, and checks the restaurant's minimum order. The flags deliveryFeeLoaded and
 * minimumOrderMet are updated along these paths, and every update enables the payment button only
 * when both hold. Entry uses a shared element transition above Lollipop and a fade otherwise; back
 * navigation uses a circular hide from Lollipop on and an immediate finish before it.
 */
package br.com.solvovia.diskcook.presentation;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.PreviewOrderAdapter;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreviewOrderActivity extends BaseActivity {

    @Bind(R.id.preview_order_appbar_layout)
    protected AppBarLayout mAppBarLayout;
    @Bind(R.id.preview_order_root_view)
    protected ViewGroup mRootView;
    @Bind(R.id.preview_order_empty_cart)
    protected ViewGroup mOrderEmptyView;
    @Bind(R.id.preview_order_empty_cart_add_more_button)
    protected View mEmptyCartAddMoreButton;
    @Bind(R.id.preview_order_coordinator_layout)
    protected ViewGroup mCoordinatorLayout;
    @Bind(R.id.linear_layout_order_info)
    protected LinearLayout mLinearOrderInfo;
    @Bind(R.id.linear_layout_restaurant_info)
    protected LinearLayout mLinearRestaurantInfo;
    @Bind(R.id.subtotal_field)
    protected TextView mSubtotalField;
    @Bind(R.id.preview_order_minimum_field)
    protected TextView mMinimumOrderField;
    @Bind(R.id.preview_order_delivery_fee_container)
    protected LinearLayout mDeliveryFeeContainer;
    @Bind(R.id.preview_order_delivery_fee_field)
    protected TextView mDeliveryFeeField;
    @Bind(R.id.preview_order_delivery_fee)
    protected TextView mDeliveryFee;
    @Bind(R.id.progress_delivery)
    protected ProgressBar mProgressDelivery;
    @Bind(R.id.button_payment)
    protected Button mButtonPayment;
    @Bind(R.id.image_restaurant_logo)
    protected ImageView mImageRestaurantLogo;
    @Bind(R.id.text_restaurant_name)
    protected TextView mTextRestaurantName;
    @Bind(R.id.text_restaurant_cuisine)
    protected TextView mTextRestaurantCuisine;
    @Bind(R.id.recyclerview_order_items)
    protected RecyclerView mRecyclerOrderItems;
    @Bind(R.id.preview_order_fab)
    protected FloatingActionButton mFloatingActionButton;

    /**
     * A new list is created on each loadOrderItems call; fetchDeliveryFee reads its size, so the
     * list must be loaded first.
     */
    List<ItemOrder> orderItems;
    /**
     * Stays null unless loadOrderItems found a first restaurant order; openRestaurantDetails
     * passes it on as it is.
     */
    private Restaurant restaurant;

    PreviewOrderAdapter itemsAdapter;
    /**
     * Holds the last request sent by fetchDeliveryFee; it stays null when no fee request was
     * needed.
     */
    ServiceRequest deliveryFeeRequest;
    // Payment is enabled only once the delivery fee is known and the minimum order is met.
    private boolean deliveryFeeLoaded = false;
    private boolean minimumOrderMet = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because every bound view is required and
        // is looked up in it.
        setContentView(R.layout.activity_preview_order);
        ButterKnife.bind(this);

        setupToolbar();
        setupEnterAnimation();

        // bindRestaurantInfo disables the payment button first. loadOrderItems must come before
        // fetchDeliveryFee, which picks between the cart and the empty view by the size of
        // orderItems.
        bindRestaurantInfo();
        loadOrderItems();

        fetchDeliveryFee();
        // Its place after fetchDeliveryFee matters. When no request is needed, fetchDeliveryFee
        // sets deliveryFeeLoaded but enables the button with minimumOrderMet still false. This
        // call then sets minimumOrderMet and, when the minimum is met, enables the button from
        // deliveryFeeLoaded.
        updateMinimumOrderState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing is tracked without a restaurant: no order, or a cleared cart. The cart view is
        // tracked on every resume, not only on first creation.
        Restaurant restaurant = OrderManager.getInstance().getRestaurant();
        if (restaurant == null) {
            return;
        }
        BigDecimal totalOrderValue = OrderManager.getInstance().getOrder().getTotalOrderValue();
        AnalyticsTracker.trackCartViewed(restaurant, totalOrderValue.doubleValue());
    }

    private void setupEnterAnimation() {

        // The test is strictly greater than Lollipop, so API 21 gets the fade here, while
        // handleBackNavigation already uses the circular hide on API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setupSharedElementTransition();
        } else {
            showContentFade();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementTransition() {
        // The inflated transition is installed as the window's shared element enter transition and
        // is also given a SharedElementTransitionListener built with this activity.
        Transition transition = TransitionInflater.from(this).
                inflateTransition(R.transition.transition_chanbound_arcmotion);

        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(
                new SharedElementTransitionListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void revealView(final View view) {
        // The centre comes from the view's bounds; for example, left 0 and right 1080 give cx 540.
        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getBottom() + view.getTop()) / 2;

        // The view's diagonal; for example, 1080 by 1920 gives about 2203, so the circle ends
        // large enough to cover the whole view.
        float finalRadius = (float) Math.hypot(view.getWidth(), view
                .getHeight());

        // Growth starts at half the FAB's width, so the circle begins at the FAB's own size and
        // widens over 200 ms. The listener receives the view being revealed.
        Animator anim = ViewAnimationUtils.createCircularReveal(
                view,
                cx,
                cy,
                mFloatingActionButton.getWidth() / 2,
                finalRadius);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        anim.addListener(new PreviewOrderBackgroundAnimatorListener(this, view));
        anim.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hideViewCircular(final View view) {
        int centerX = (view.getLeft() + view.getRight()) / 2;
        int centerY = (view.getBottom() + view.getTop()) / 2;

        int initialRadius = view.getWidth();

        // Runs the reveal in reverse, shrinking from the view's width down to half the FAB's
        // width. This method does not finish the activity; what follows the animation is left to
        // PreviewOrderFabAnimatorListener.
        Animator anim =
                ViewAnimationUtils.createCircularReveal(view, centerX, centerY, initialRadius, mFloatingActionButton.getWidth() / 2);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        anim.addListener(new PreviewOrderFabAnimatorListener(this));

        anim.start();

    }


    /**
     * The entry effect up to Lollipop. It hides the FAB, then starts a single 300 ms fade-in
     * Animation object on the toolbar, app bar and item list together and makes them visible.
     */
    final void showContentFade() {
        mFloatingActionButton.setVisibility(View.GONE);

        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        fadeIn.setDuration(300);
        toolbar.startAnimation(fadeIn);
        mAppBarLayout.startAnimation(fadeIn);
        mRecyclerOrderItems.startAnimation(fadeIn);

        toolbar.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
        mRecyclerOrderItems.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showContentFade: the FAB comes back, and the three views fade out to
     * INVISIBLE, which keeps their layout space, unlike GONE.
     */
    final void hideContentFade() {

        mFloatingActionButton.setVisibility(View.VISIBLE);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeOut.setDuration(300);
        toolbar.startAnimation(fadeOut);
        mAppBarLayout.startAnimation(fadeOut);
        mRecyclerOrderItems.startAnimation(fadeOut);

        toolbar.setVisibility(View.INVISIBLE);
        mAppBarLayout.setVisibility(View.INVISIBLE);
        mRecyclerOrderItems.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds orderItems and the adapter from scratch on every call, and onActivityResult calls
     * it again. Only the first restaurant order is shown. An empty restaurant order list is
     * treated as an empty cart. The restaurant field is set only when an order with a first
     * restaurant order exists.
     */
    private void loadOrderItems() {
        Order currentOrder = OrderManager.getInstance().getOrder();
        orderItems = new ArrayList<>();

        // The checks short-circuit, so get(0) runs only on a non-empty list. If any check fails,
        // orderItems stays empty.
        if (currentOrder != null && currentOrder.getRestaurantOrder() != null &&
                currentOrder.getRestaurantOrder().size() > 0 &&
                currentOrder.getRestaurantOrder().get(0) != null) {

            restaurant = OrderManager.getInstance().getRestaurant();

            List<ItemOrder> itensOrder = currentOrder.getRestaurantOrder().get(0).getItens();

            if (itensOrder != null) {
                orderItems.addAll(itensOrder);
            }
        }

        // A new adapter and layout manager are attached on each call, so a reload replaces the
        // whole list display instead of updating the old adapter.
        itemsAdapter = new PreviewOrderAdapter(this, new PreviewOrderActionsListener(this));
        itemsAdapter.setItems(orderItems);

        mRecyclerOrderItems.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerOrderItems.setAdapter(itemsAdapter);

    }

    /**
     * A restaurant, when there is one, must have a non-null main food type. The subtotal is left
     * blank when there is no order, and the restaurant header when the cart was cleared.
     */
    private void bindRestaurantInfo() {

        Order order = OrderManager.getInstance().getOrder();
        Restaurant restaurant = OrderManager.getInstance().getRestaurant();

        mButtonPayment.setOnClickListener(paymentClickListener);
        // Payment starts disabled; only the later flag updates can enable it.
        mButtonPayment.setEnabled(false);

        mEmptyCartAddMoreButton.setOnClickListener(new PreviewOrderCheckoutClickListener(this));

        //bind subtotal
        if (order != null) {
            BigDecimal totalOrderValue = order.getTotalOrderValue();
            mSubtotalField.setText(TextFormatter.formatCurrency(totalOrderValue));
        }

        //bind logo, restaurant name and cuisine
        if (restaurant == null) {
            return;
        }
        ImageUtils.loadRestaurantLogo(this, restaurant.getLogoUrl(), mImageRestaurantLogo);
        mTextRestaurantName.setText(restaurant.getName());
        mTextRestaurantCuisine.setText(restaurant.getMainFoodType().getName());
    }

    /**
     * The payment path: AddressChooserActivity settles login and the delivery address, then opens
     * PreviewPaymentActivity.
     */
    public void onActionClick() {
        startActivity(new Intent(this, AddressChooserActivity.class));
    }

    public void showEmptyCart() {
        // Hides the whole coordinator, not only the order and restaurant blocks that
        // fetchDeliveryFee toggles.
        mCoordinatorLayout.setVisibility(View.GONE);
        mOrderEmptyView.setVisibility(View.VISIBLE);
    }

    final void openRestaurantDetails() {

        Intent intent = new Intent(this, PrimeRestaurantDetailsActivity.class);
        intent.putExtra("restaurant", restaurant);
        // CLEAR_TOP reuses a details activity already in the task by clearing whatever sits above
        // it, and this screen is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.open_next, R.anim.close_fade);

        finish();
    }

    public void showClearOrderDialog() {

        // Confirming goes to PreviewOrderClearCartListener and cancelling to
        // PreviewOrderDismissDialogListener; both are built with this activity.
        new SafeMaterialDialogBuilder(this)
                .title(R.string.clear_order)
                .titleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .content(R.string.preview_order_clear_order_confirm_text)
                .positiveText(R.string.dialog_yes)
                .positiveColor(ContextCompat.getColor(this, R.color.button_dialog_positive))
                .onPositive(new PreviewOrderClearCartListener(this))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.button_dialog_negative))
                .onNegative(new PreviewOrderDismissDialogListener(this))
                .show();
    }

    private void updateMinimumOrderState() {

        Order order = OrderManager.getInstance().getOrder();

        // True only when every link down to the first restaurant's minimum exists and that minimum
        // is strictly above the order total, compared as doubles. A minimum of 20.00 with a total
        // of 15.50 gives true; a total of 20.00 gives false. Any missing link counts as met.
        boolean isMinimumOrderNotMet = order != null
                && order.getRestaurantOrder() != null
                && order.getRestaurantOrder().size() > 0
                && order.getRestaurantOrder().get(0).getRestaurant() != null
                && order.getRestaurantOrder().get(0).getRestaurant().getMinimunOrder() != null
                && order.getRestaurantOrder().get(0).getRestaurant().getMinimunOrder()
                .doubleValue() > order.getTotalOrderValue().doubleValue();

        if (isMinimumOrderNotMet) {

            mMinimumOrderField.setVisibility(View.VISIBLE);
            String minimumOrderTextValue = TextFormatter.formatCurrency(order.getRestaurantOrder().get(0)
                            .getRestaurant().getMinimunOrder()
            );
            mMinimumOrderField.setText(
                    getString(R.string.preview_order_minimum_order, minimumOrderTextValue));

            minimumOrderMet = false;

            mButtonPayment.setEnabled(false);

        } else {
            // The minimum is met or unknown, so the notice is hidden and the fee flag decides the
            // button.
            mMinimumOrderField.setVisibility(View.GONE);
            minimumOrderMet = true;

            mButtonPayment.setEnabled(deliveryFeeLoaded);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // getSupportActionBar is used without a null check, so super.setupToolbar must already
        // have installed an action bar.
        getSupportActionBar().setTitle(R.string.preview_order_title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Home, shown as a close icon, takes the same path as the back key.
            case android.R.id.home:

                handleBackNavigation();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the cart page under the name Carrinho on every start, not only the first.
        AnalyticsTracker.trackPage(this, "Carrinho");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen; handleBackNavigation alone
        // decides how the screen closes.
        handleBackNavigation();
    }

    public void handleDeliveryFeeResponse(final JSONResponse response) {

        // Only code "00" is handled. Any other code leaves the order, the fee views and
        // deliveryFeeLoaded untouched, so this response cannot enable payment.
        if (response.getCode().equals("00")) {

            // The parsed order replaces the one in OrderManager and is saved, so later reads
            // through OrderManager see the order that carries the fee.
            Order orderResponse = WebServiceParser.parse("orderDeliveryFee", Order.class,
                    response.getData());
            OrderManager.getInstance().setOrder(orderResponse);
            // The cart's amount is the dishes' subtotal, as after a quantity change; checkout takes
            // the total with the fee.
            OrderManager.getInstance().updateTotal();
            OrderManager.getInstance().saveOrder();

            // Without a fee, the fee views are left as they were, but the fee still counts as
            // loaded below.
            if (orderResponse.getDeliveryFee() != null) {

                mDeliveryFeeContainer.setVisibility(View.VISIBLE);
                mDeliveryFeeField.setVisibility(View.VISIBLE);

                mDeliveryFeeField.setText(TextFormatter.formatCurrency(orderResponse.getDeliveryFee()));

                int deliveryTime = orderResponse.getExpectedDeliveryTime().intValue();
                // Shown as a 15-minute window: an expected time of 40 gives (40-55min).
                String timeString = String.format("(%1$d-%2$dmin)",
                        deliveryTime, deliveryTime + 15);

                mDeliveryFee.setText(
                        getString(R.string.preview_order_delivery_tax_with_time, timeString));
            }

            deliveryFeeLoaded = true;
            mButtonPayment.setEnabled(minimumOrderMet);

            // Needed because the order was just replaced: the subtotal text and the minimum check
            // are recomputed from the new order.
            refreshSubtotal();

        }

    }

    /**
     * Rewrites the subtotal when an order exists, and always reruns the minimum check, which can
     * enable or disable payment.
     */
    public void refreshSubtotal() {
        Order order = OrderManager.getInstance().getOrder();

        if (order != null) {
            BigDecimal totalOrderValue = order.getTotalOrderValue();
            mSubtotalField.setText(TextFormatter.formatCurrency(totalOrderValue));
        }

        updateMinimumOrderState();
    }

    private void fetchDeliveryFee() {

        // With no items, nothing is requested, and the empty cart view is shown instead of the
        // order and restaurant blocks.
        if (orderItems.size() > 0) {
            // OrderManager decides whether a fresh fee is needed; when it is not, the fee counts
            // as already loaded.
            if (OrderManager.getInstance().shouldRequestDeliveryFee()) {
                // The request carries the whole current order, and its error and response
                // callbacks are attached before execute.
                deliveryFeeRequest = getWebClient().calculateDeliveryFee(OrderManager.getInstance().getOrder());

                deliveryFeeRequest.setErrorCallback(new PreviewOrderDeliveryFeeCallback(this));

                deliveryFeeRequest.setResponseCallback(new PreviewOrderResponseCallback(this));

                deliveryFeeRequest.execute();
            } else {
                deliveryFeeLoaded = true;
                mButtonPayment.setEnabled(minimumOrderMet);
            }


            mOrderEmptyView.setVisibility(View.GONE);
            mLinearOrderInfo.setVisibility(View.VISIBLE);
            mLinearRestaurantInfo.setVisibility(View.VISIBLE);
        } else {
            mOrderEmptyView.setVisibility(View.VISIBLE);
            mLinearOrderInfo.setVisibility(View.GONE);
            mLinearRestaurantInfo.setVisibility(View.GONE);
        }

    }


    private void handleBackNavigation() {
        // From Lollipop on, closing goes through the circular hide of the root view; earlier
        // versions finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hideViewCircular(mRootView);
        }else{
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair reloads the list and refreshes the totals. The
        // fee is not fetched again, and the cart or empty view visibility is not changed here.
        if (requestCode == 0 && resultCode == 99) {
            loadOrderItems();
            refreshSubtotal();
        }
    }


    /**
     * Initialized when the activity object is built, before onCreate runs, so bindRestaurantInfo
     * can attach it to the payment button.
     */
    private View.OnClickListener paymentClickListener = new PreviewOrderActionClickListener(this);

}
