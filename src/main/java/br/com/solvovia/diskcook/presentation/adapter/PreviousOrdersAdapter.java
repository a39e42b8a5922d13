/*
 * Lists a customer's past orders, with each row showing the logo, cuisine, name, open or closed
 * state, delivery fee, total, address and item lines of the order's first restaurant order. The
 * row buttons get EditOrderListener and OrderAgainListener, which call back into
 * warnIfRestaurantClosed, the two address dialogs and submitOrder. submitOrder sends the order
 * held by OrderManager to the delivery-fee service with DeliveryTaxCallback and
 * OrderResponseCallback attached. handleOrderResponse then stores the returned order and opens
 * PreviewPaymentActivity. The context is cast to BaseActivity, so it must be one.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.PreviewPaymentActivity;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.List;

public class PreviousOrdersAdapter extends ArrayAdapter<Order> {

    public PreviousOrdersAdapter(Context context, List<Order> objects) {
        // Resource id 0 is passed because getView inflates its own row layout and never relies on
        // the default one.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PreviousOrderViewHolder holder;

        // A new row is inflated and its views are looked up once, while a recycled row gets them
        // back from the holder stored as its tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.view_previous_orders_row, null);

            holder = new PreviousOrderViewHolder();

            holder.logo = (ImageView) convertView.findViewById(R.id.restaurant_logo);
            holder.cuisine = (TextView) convertView.findViewById(R.id.restaurant_cuisine);
            holder.name = (TextView) convertView.findViewById(R.id.restaurant_name);
            holder.total = (TextView) convertView.findViewById(R.id.total);
            holder.status = (TextView) convertView.findViewById(R.id.restaurant_status);
            holder.deliveryFee = (TextView) convertView.findViewById(R.id.delivery_fee);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
            holder.orderAgainButton = (Button) convertView.findViewById(R.id.btn_order_again);
            holder.itemsList = (LinearLayout) convertView.findViewById(R.id.list);

            convertView.setTag(holder);
        }
        else {
            holder = (PreviousOrderViewHolder) convertView.getTag();
        }

        Order order = getItem(position);
        // Only the first restaurant order is shown, so every order must contain at least one.
        Restaurant restaurant = order.getRestaurantOrder().get(0).getRestaurant();

        ImageUtils.loadRestaurantLogo(getContext(), restaurant.getLogoUrl(), holder.logo);

        holder.cuisine.setText(TextFormatter.capitalizeWord(restaurant.getMainFoodType().getDescription().trim().toLowerCase()));

        holder.name.setText(restaurant.getName());

        holder.deliveryFee.setText(TextFormatter.formatCurrency(order.getDeliveryFee()));

        // A null closed flag counts as closed, which is the same rule warnIfRestaurantClosed uses
        // to block edit and reorder.
        if (order.getRestaurantOrder().get(0).getRestaurant().getClosed() == null ||
            order.getRestaurantOrder().get(0).getRestaurant().getClosed()) {

            holder.status.setText(R.string.closed);
            holder.status.setTextColor(getContext().getResources().getColor(R.color.restaurant_closed_text));
        }
        else {
            holder.status.setText(R.string.opened);
            holder.status.setTextColor(getContext().getResources().getColor(R.color.restaurant_open_text));
        }

        holder.total.setText(TextFormatter.formatCurrency(order.getTotalOrderValue()));

        // The street number is appended only when the location does not require a complement: with
        // getRequireCompl false, the address is followed by ", " and the number, for example ",
        // 10", while with true the address stands alone.
        holder.address.setText(TextFormatter.capitalizeWords(order.getAddress().getLocation().getAddress()) + (order.getAddress().getLocation().getRequireCompl() ? "" : ", " + order.getAddress().getStreetNumber()));

        // Recycled rows still hold the previous order's item views, so they are removed before
        // this order's items are added.
        holder.itemsList.removeAllViews();

        // Each item gets a freshly inflated line, so the text and visibility set below never carry
        // over from another order.
        for (ItemOrder itemOrder : order.getRestaurantOrder().get(0).getItens()) {
            View itemView = inflator.inflate(R.layout.view_previous_order_item_row, null);

            TextView name = (TextView) itemView.findViewById(R.id.name);
            TextView garnish = (TextView) itemView.findViewById(R.id.garnish);
            TextView obs = (TextView) itemView.findViewById(R.id.obs);
            TextView price = (TextView) itemView.findViewById(R.id.price);

            price.setText(TextFormatter.formatCurrency(itemOrder.getTotalValue()));

            String qtyStr = "";

            // A prefix is added only for quantities above one: quantity 3 puts "3x " before the
            // description, while quantity 1 shows the description alone.
            if (itemOrder.getQty().intValue() > 1) {
                qtyStr = itemOrder.getQty() + "x ";
            }

            name.setText(qtyStr + itemOrder.getDescription());

            if (itemOrder.getChoices() != null && itemOrder.getChoices().size() > 0) {
                // Choices can still produce an empty description, so the garnish line is hidden in
                // that case as well as when there are no choices.
                String garnishStr = TextFormatter.describeGarnishes(itemOrder);
                if (!garnishStr.equals("")) {
                    garnish.setText(garnishStr);
                    garnish.setVisibility(View.VISIBLE);
                }
                else {
                    garnish.setText("");
                    garnish.setVisibility(View.GONE);
                }
            }
            else {
                garnish.setText("");
                garnish.setVisibility(View.GONE);
            }

            // Notes made only of whitespace are treated as absent and hide the line.
            if (itemOrder.getObs() != null && !itemOrder.getObs().trim().equals("")) {
                obs.setText(itemOrder.getObs());
                obs.setVisibility(View.VISIBLE);
            }
            else {
                obs.setText("");
                obs.setVisibility(View.GONE);
            }

            holder.itemsList.addView(itemView);
        }

        // New listeners are attached on every bind, so the buttons of a recycled row act on the
        // order it now shows.
        holder.orderAgainButton.setOnClickListener(new OrderAgainListener(this, order));

        holder.editButton.setOnClickListener(new EditOrderListener(this, order));

        return convertView;
    }

    final void submitOrder() {
        // The fee is calculated for the order currently held by OrderManager, not for a parameter,
        // so callers must store their order there first.
        ServiceRequest request = ((BaseActivity) getContext()).getWebClient().calculateDeliveryFee(OrderManager.getInstance().getOrder());
        // The status callback keeps the request so that an error can offer it again through the
        // retry dialog.
        request.setStatusCallback(new DeliveryTaxCallback(this, request));
        request.setResponseCallback(new OrderResponseCallback(this));

        request.execute();
    }

    final void handleOrderResponse(JSONResponse response) {
        // Only code "00" is handled, and this method does nothing for any other code.
        if (response.getCode().equals("00")) {
            // The returned order is parsed under the "orderDeliveryFee" key of the response data
            // and replaces the current order before the payment screen opens.
            Order order = com.miretec.webservice.parser.JsonParser.parse("orderDeliveryFee", Order.class, response.getData());

            OrderManager.getInstance().setOrder(order);

            Intent it = new Intent(getContext(), PreviewPaymentActivity.class);
            // A boolean extra whose key names the previous-orders toolbar title is passed to the
            // payment screen.
            it.putExtra("payment-toolbar-title-previous-orders", true);
            getContext().startActivity(it);
        }
    }

    /**
     * Shown when the current address is in a different location from the past order's. Proceed
     * runs WrongAddressDialogListener with the same submit flag, while Cancel has no callback.
     */
    void showWrongAddressDialog(Order order, Boolean submit) {
        new SafeMaterialDialogBuilder(getContext())
               .title(getContext().getString(R.string.warning))
               .content(getContext().getString(R.string.dialog_message_wrong_address))
               .positiveText(R.string.proceed)
               .onPositive(new WrongAddressDialogListener(this, order, submit))
               .negativeText(R.string.cancel)
               .show();
    }

    /**
     * Shown when no current address is set. Proceed runs NoActualAddressDialogListener, which
     * saves the past order's address and continues according to submit.
     */
    void showNoActualAddressDialog(Order order, boolean submit) {
        new SafeMaterialDialogBuilder(getContext())
               .title(getContext().getString(R.string.warning))
               .content(getContext().getString(R.string.dialog_message_no_actual_address))
               .positiveText(R.string.proceed)
               .onPositive(new NoActualAddressDialogListener(this, order, submit))
               .negativeText(R.string.cancel)
               .show();
    }

    /**
     * Returns true after showing message in a dialog when the first restaurant is closed or its
     * closed flag is null, and returns false otherwise so the caller goes on.
     */
    public Boolean warnIfRestaurantClosed(Order order, String message) {
        if (order.getRestaurantOrder().get(0).getRestaurant().getClosed() == null ||
            order.getRestaurantOrder().get(0).getRestaurant().getClosed()) {

            new SafeMaterialDialogBuilder(getContext())
                   .title(getContext().getString(R.string.warning))
                   .content(message)
                   .positiveText(getContext().getString(R.string.ack))
                   .show();

            return true;
        }

        return false;
    }

}
