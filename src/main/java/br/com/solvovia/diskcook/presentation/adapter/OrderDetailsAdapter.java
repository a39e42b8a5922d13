/*
 * Shows one order as a RecyclerView list. Position 0 is a header with the order number, the next
 * positions are the order's items, and the last position is a footer with timing, date, voucher,
 * fee, total, payment and address. getItemViewType picks the type from the position,
 * createOrderViewHolder inflates the matching layout and holder subclass, and bindViewHolder fills
 * it from the order and the items list. All three rely on the items count plus two.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<ItemOrder> items;
	private Order order;

	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;
	private final int TYPE_FOOTER = 2;


	public OrderDetailsAdapter(Context context, List<ItemOrder> items, Order order) {
		this.context = context;
		this.items = items;
		this.order = order;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createOrderViewHolder only returns OrderDetailsViewHolder
		// subclasses.
		bindViewHolder((OrderDetailsViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createOrderViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		// The header is checked before the footer, so an empty items list gives the header at 0
		// and the footer at 1.
		if (position == 0) {
			return TYPE_HEADER;
		} else if (isFooterPosition(position)) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	public OrderDetailsViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {

		View itemView;
		OrderDetailsViewHolder viewHolder;

		// Any type other than item or header falls through to the footer layout.
		if (viewType == TYPE_ITEM) {
			itemView = LayoutInflater.from(context).inflate(R.layout.view_order_details_row, parent, false);
			viewHolder = new OrderItemViewHolder(this, itemView);
		} else if (viewType == TYPE_HEADER) {
			itemView = LayoutInflater.from(context).inflate(R.layout.view_order_details_list_header, parent, false);
			viewHolder = new OrderHeaderViewHolder(this, itemView);
		} else {
			itemView = LayoutInflater.from(context).inflate(R.layout.view_order_details_list_footer, parent, false);
			viewHolder = new OrderFooterViewHolder(this, itemView);
		}
		return viewHolder;
	}

	public void bindViewHolder(OrderDetailsViewHolder holder, int position) {

		if (position == 0) {

			OrderHeaderViewHolder header = (OrderHeaderViewHolder) holder;
			// Only the last four digits are shown, zero-padded: 123456 becomes "3456" and 42
			// becomes "0042".
			String number = new DecimalFormat("0000").format(order.getNumber().longValue() % 10000L);
			header.orderNumber.setText(context.getString(R.string.item_order_request_number, number));

		} else if (isFooterPosition(position)) {
			int color = Color.parseColor("#7c7c7c");

			OrderFooterViewHolder footer = (OrderFooterViewHolder) holder;
			footer.infoIcon.setColorFilter(color);

			// A null togo is treated as delivery, which uses the delivery-time title and the
			// address label.
			if(order.getTogo() != null && order.getTogo()) {
				footer.deliveryTimeTitle.setText(context.getString(R.string.order_details_prepare_time));
				footer.addressLabel.setText(context.getResources().getString(R.string.order_details_togo));
			} else {
				footer.deliveryTimeTitle.setText(context.getString(R.string.order_details_delivery_time));
				footer.addressLabel.setText(context.getResources().getString(R.string.order_details_address));
			}

			if(order.getExpectedDeliveryTime() != null) {
				//Caso o pedido seja NOW, exibo apenas um tempo de previsão de entrega, caso contrário exibo uma margem (30 a 45min)
				if (order.getRestaurantOrder().get(0).getRestaurant().getCompanyGroup().equalsIgnoreCase("NOW")) {
					((OrderFooterViewHolder) holder).deliveryTimeDetails.setText(order.getExpectedDeliveryTime() + " min");
				} else {
					// The range adds 15 minutes, so an expected time of 30 shows "30-45 min".
					BigDecimal deliveryTimeMax = order.getExpectedDeliveryTime().add(new BigDecimal(15));
					((OrderFooterViewHolder) holder).deliveryTimeDetails.setText(order.getExpectedDeliveryTime() + "-" + deliveryTimeMax + " min");
				}
			}

			// The date text joins the formatted date with the hour in the restaurant's locale and
			// timezone, in parentheses, and is rendered through Html.fromHtml.
			if (order.getDate() != null) {
				Restaurant restaurant = order.getRestaurantOrder().get(0).getRestaurant();
				((OrderFooterViewHolder) holder).date.setText(Html.fromHtml(String.format(TextFormatter.formatDefaultDate(order.getDate()), restaurant.getLocale()) + " (" + TextFormatter.formatHour(order.getDate(), restaurant.getLocale(), restaurant.getTimezone()) + ")"));

			}
			// A discount takes precedence over a credit, so only one amount fills the voucher
			// field.
			if (order.getDiscount() != null && order.getDiscount().doubleValue() > 0.0) {
				footer.voucherContainer.setVisibility(View.VISIBLE);
				footer.voucher.setText(TextFormatter.formatDecimalCurrency(order.getDiscount()));
			} else if (order.getCredit() != null && order.getCredit().doubleValue() > 0.0) {
				footer.voucherContainer.setVisibility(View.VISIBLE);
				footer.voucher.setText(TextFormatter.formatDecimalCurrency(order.getCredit()));
			}

			// Fee and total are turned into Double for the formatCurrency overload used here.
			footer.deliveryFee.setText(TextFormatter.formatCurrency(Double.valueOf(order.getDeliveryFee().doubleValue())));
			footer.total.setText(TextFormatter.formatCurrency(Double.valueOf(order.getTotalOrderValue().doubleValue())));

			// For groups other than NOW, this replaces the plain range set above with the
			// localized template, using the same 15-minute offset.
			if (order.getExpectedDeliveryTime() != null && !order.getRestaurantOrder().get(0).getRestaurant().getCompanyGroup().equalsIgnoreCase("NOW")) {
				String minTime = String.valueOf(order.getExpectedDeliveryTime());
				String maxTime = String.valueOf(order.getExpectedDeliveryTime().add(new BigDecimal(15)));

				String label = context.getString(R.string.order_details_expected_delivery_time, minTime, maxTime);

				footer.deliveryTimeDetails.setText(label);
			}

			// Only the first payment is read. A "DIN" description gives the money string, plus the
			// change formatted with two decimals in the default locale when it is nonzero; 10
			// shows as 10.00 or 10,00. Any other description is shown as-is.
			if (order.getPayment() != null && order.getPayment().size() > 0) {
				if ("DIN".equals(order.getPayment().get(0).getPaymentOption().getDescription())) {
					if (order.getPayment().get(0).getChange() != null && order.getPayment().get(0).getChange().compareTo(BigDecimal.ZERO) != 0) {
						DecimalFormat df = new DecimalFormat("0.00");
						String value = df.format(order.getPayment().get(0).getChange());
						footer.paymentMethod.setText(context.getString(R.string.item_order_money_change, value));
					} else {
						footer.paymentMethod.setText(R.string.item_order_money);
					}
				} else {
					if (order.getPayment().get(0).getPaymentOption().getDescription() != null) {
						footer.paymentMethod.setText(order.getPayment().get(0).getPaymentOption().getDescription());
					} else {
						// INVISIBLE keeps the view's space in the layout, unlike GONE.
						footer.paymentMethod.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				footer.paymentMethod.setVisibility(View.INVISIBLE);
			}

			// The full address is built only when the address, its location and the street are all
			// present.
			if (order.getAddress() != null && order.getAddress().getLocation() != null && order.getAddress().getLocation().getAddress() != null) {
				footer.deliveryAddress.setText(TextFormatter.getFullAddress(order));
			} else {
				footer.deliveryAddress.setVisibility(View.INVISIBLE);
			}

		} else {
			OrderItemViewHolder item = (OrderItemViewHolder) holder;
			// Item positions are shifted by one because the header takes position 0.
			ItemOrder itemOrder = items.get(position - 1);

			item.price.setText(TextFormatter.formatCurrency(itemOrder.getTotalValue()));

			// The quantity prefix appears only above 1; a quantity of 3 gives "3x " before the
			// description.
			String name = (itemOrder.getQty().intValue() > 1 ? itemOrder.getQty() + "x " : "") + (itemOrder.getDescription());
			item.name.setText(name);
			String garnishes;
			// The garnish line is shown only when there are choices and their description is not
			// empty. Every other path clears and collapses it, so recycled rows show nothing
			// stale.
			if (itemOrder.getChoices() != null && itemOrder.getChoices().size() > 0) {
				garnishes = TextFormatter.describeGarnishes(itemOrder);
				if (!garnishes.equals("")) {
					item.garnish.setText(garnishes);
					item.garnish.setVisibility(View.VISIBLE);
				} else {
					item.garnish.setText("");
					item.garnish.setVisibility(View.GONE);
				}
			} else {
				item.garnish.setText("");
				item.garnish.setVisibility(View.GONE);
			}

			// Observations that are only whitespace count as empty.
			if (itemOrder.getObs() != null && !itemOrder.getObs().trim().equals("")) {
				item.obs.setText(itemOrder.getObs());
				item.obs.setVisibility(View.VISIBLE);
			} else {
				item.obs.setText("");
				item.obs.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public int getItemCount() {
		// Two extra rows for the header and the footer.
		return items.size() + 2;
	}

	/**
	 * The footer is always the last index, items.size() + 1.
	 */
	public boolean isFooterPosition(int position) {
		return position == items.size() + 1;
	}

}
