/*
 * Runs the reorder flow of the user area. setOrders lists up to three orders as restaurant rows,
 * and a row's PreviousOrderClickListener leads to selectOrder. selectOrder asks first when the
 * cart has items, then processOrder requests the delivery fee. The reply returns through
 * PreviousOrdersResponseCallback into handleOrdersResponse, which may ask about the address before
 * onOrderConfirmed shows the reorder dialog. Both buttons of that dialog use
 * ReorderDialogCallback, told apart by a flag. close refreshes the activity's cart button.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * User area card: the latest orders. A picked order is priced again (delivery fee) and, once the
 * user confirms, becomes the cart. A cart with items is replaced only after a confirmation, and so
 * is the current address when the order went elsewhere.
 */
public class CardPreviousOrders extends BaseCardLayout {
    /**
     * The first MAX_ORDERS orders of the list become rows; five orders give three rows.
     */
    static final int MAX_ORDERS = 3;

    private ViewGroup mOrdersList;

    public CardPreviousOrders(Context context) {
        super(context);
        init(context);
    }

    public CardPreviousOrders(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardPreviousOrders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = inflate(context, R.layout.view_user_area_card_previous_orders, this);
        mOrdersList = (ViewGroup) view.findViewById(R.id.card_previous_orders_list);
        view.findViewById(R.id.card_previous_orders_more).setOnClickListener(new MorePreviousOrdersClickListener(this));
    }

    public void setOrders(List<Order> orders) {
        mOrdersList.removeAllViews();
        for (int i = 0; i < orders.size() && i < MAX_ORDERS; i++) {
            Order order = orders.get(i);
            View row = inflate(getContext(), R.layout.view_user_area_restaurant_row, null);
            // bindRestaurant fills the cuisine field first, and the next statement overwrites it
            // with the order number and date, so the call order decides what the row shows. Only
            // the last four digits are kept, zero-padded: 57 becomes "#0057".
            bindRestaurant(row, order.getRestaurantOrder().get(0).getRestaurant(), new PreviousOrderClickListener(this, order));
            ((TextView) row.findViewById(R.id.restaurant_cuisine)).setText(getContext().getString(R.string.evaluated_order_details, "#" + new DecimalFormat("0000").format(order.getNumber() % 10000L), TextFormatter.formatDefaultDate(order.getDate())));
            row.setTag(String.valueOf(i));
            mOrdersList.addView(row);
        }
        // Hidden only for an empty list.
        setVisibility(orders.isEmpty() ? GONE : VISIBLE);
    }

    void selectOrder(Order order) {
        // An empty cart goes straight to processOrder. Otherwise PreviousOrderRemoveCallback
        // receives the order if the user proceeds, and cancel ends the flow.
        if (OrderManager.getInstance().hasItems()) {
            new SafeMaterialDialogBuilder(getContext())
                    .title(getContext().getString(R.string.warning))
                    .content(getContext().getString(R.string.dialog_message_alreadyhasorder))
                    .positiveText(R.string.proceed)
                    .onPositive(new PreviousOrderRemoveCallback(this, order))
                    .negativeText(R.string.cancel)
                    .show();
        } else {
            processOrder(order);
        }
    }

    void processOrder(Order order) {
        ServiceRequest request = getAgent().calculateDeliveryFee(order);
        // Both listeners are attached before execute; the request listener also receives the
        // request itself.
        request.setRequestListener(new PreviousOrdersRequestListener(this, request));
        request.setResponseCallback(new PreviousOrdersResponseCallback(this));
        request.execute();
    }

    public void handleOrdersResponse(JSONResponse response) {
        // A null response or any other code ends the flow with no dialog.
        if (response != null && "00".equals(response.getCode())) {
            // The order parsed from "orderDeliveryFee" replaces the one that was sent, so the
            // address and total used below come from the reply.
            Order order = JSONUtils.getObject("orderDeliveryFee", Order.class, response.getData());
            Address address = AddressStore.getInstance().getAddress();
            // With no current address the order goes straight to confirmation, unlike
            // CardFavoriteRestaurants, where a missing address shows the dialog.
            if (address != null && !address.getLocation().getLocationId().equals(order.getAddress().getLocation().getLocationId())) {
                new SafeMaterialDialogBuilder(getContext())
                        .title(getContext().getString(R.string.warning))
                        .content(TextFormatter.getFullAddress(order))
                        .positiveText(R.string.user_area_card_favorite_use_order_address)
                        .onPositive(new PreviousOrderConfirmCallback(this, order))
                        .negativeText(R.string.cancel)
                        .show();
            } else {
                onOrderConfirmed(order);
            }
        }
    }

    void onOrderConfirmed(Order order) {
        // One callback class handles both buttons: the flag is false for go-to-cart and true for
        // ok.
        new SafeMaterialDialogBuilder(getContext())
                .content(getContext().getString(R.string.user_area_card_previous_orders_reorder, order.getRestaurantOrder().get(0).getRestaurant().getName(), TextFormatter.formatCurrency(order.getTotalOrderValue())))
                .positiveText(R.string.user_area_card_previous_orders_go_to_cart)
                .onPositive(new ReorderDialogCallback(this, order, false))
                .negativeText(R.string.ok)
                .onNegative(new ReorderDialogCallback(this, order, true))
                .show();
    }

    /** The order is the cart now, and the user stays here: the cart button shows it. */
    void close() {
        ((BaseActivity) getContext()).refreshFab();
    }
}
