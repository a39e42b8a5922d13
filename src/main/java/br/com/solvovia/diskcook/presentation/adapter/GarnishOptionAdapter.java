/*
 * Lists the garnish options for an order item. When maxQuantity is 1 or less the options act as
 * radio-style single choices; above 1 each row has plus and minus quantity controls. Quantities
 * live on the GarnishItemOrder objects themselves. The adapter keeps a shared total in
 * selectedCount and a maxReached flag, which QuantityIncreaseListener and QuantityDecreaseListener
 * change before calling notifyDataSetChanged. getView then rebinds each row and picks the
 * plus-button listener from maxReached. toggleSelection only changes quantities in single-choice
 * mode.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.GarnishItemOrder;

import java.math.BigDecimal;
import java.util.List;

public class GarnishOptionAdapter extends ArrayAdapter<GarnishItemOrder> {
	/**
	 * Running total of units chosen across all options; it is package-visible so the quantity
	 * listeners can change it.
	 */
	Integer selectedCount;
	Integer maxQuantity;
	/**
	 * While true, each plus button gets MaxQuantityClickListener, so it shows a message instead of
	 * adding a unit.
	 */
	boolean maxReached = false;
	private Integer minQuantity;

	public GarnishOptionAdapter(Context context, List<GarnishItemOrder> items, Integer maxQuantity, Integer minQuantity) {
		super(context, R.id.option_name, items);
		this.maxQuantity = maxQuantity;
		this.minQuantity = minQuantity;
		selectedCount = 0;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.view_item_option_row, null);
			holder = new OptionViewHolder();
			holder.radioButton = (RadioButton) view.findViewById(R.id.check_option);
			holder.quantityContainer = (LinearLayout) view.findViewById(R.id.qty_container);
			holder.decreaseButton = (TextView) view.findViewById(R.id.btn_item_sub);
			holder.quantityText = (TextView) view.findViewById(R.id.qty_items_field);
			holder.increaseButton = (TextView) view.findViewById(R.id.btn_item_add);
			holder.name = (TextView) view.findViewById(R.id.option_name);
			holder.price = (TextView) view.findViewById(R.id.option_price);
			holder.description = (TextView) view.findViewById(R.id.option_description);
			view.setTag(holder);
		} else {
			holder = (OptionViewHolder) view.getTag();
		}
		
		GarnishItemOrder garnishItem = getItem(position);
		// A null quantity is set to zero on the item itself, so the intValue calls here and in the
		// listeners always have a value.
		if (garnishItem.getQty() == null) {
			garnishItem.setQty(BigDecimal.valueOf(0));
		}
		holder.decreaseButton.setTag(position);
		holder.radioButton.setTag(position);
		holder.increaseButton.setTag(position);
		
		// In quantity mode the count is shown as text; in single-choice mode any positive quantity
		// checks the radio button.
		if (maxQuantity > 1) {
			holder.quantityText.setText(garnishItem.getQty().intValue() + "");
		} else {
			if (garnishItem.getQty().intValue() > 0) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
		}
		holder.name.setText(garnishItem.getDescription());
		
		if (garnishItem.getDetails() != null && !garnishItem.getDetails().equals("")) {
			holder.description.setText(garnishItem.getDetails());
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setText("");
			holder.description.setVisibility(View.GONE);
		}
		
		// A price appears only when it is set and positive; otherwise the view is cleared and
		// collapsed, so a recycled row shows no stale price.
		if ((garnishItem.getUnitPrice() != null) && (garnishItem.getUnitPrice().doubleValue() > 0.0)) {
			String price = TextFormatter.formatDecimalCurrency(garnishItem.getUnitPrice());
			holder.price.setText(price);
			holder.price.setVisibility(View.VISIBLE);
		} else {
			holder.price.setText("");
			holder.price.setVisibility(View.GONE);
		}
		
		// Listeners are built on every bind, so they point at this position's item and holder, not
		// those of the row the view was recycled from.
		QuantityIncreaseListener increaseListener = new QuantityIncreaseListener(this, garnishItem, holder);
		
		if (maxQuantity > 1) {
			holder.quantityContainer.setVisibility(View.VISIBLE);
			holder.radioButton.setVisibility(View.GONE);
			
			if (garnishItem.getQty().intValue() > 0) {
				holder.decreaseButton.setEnabled(true);
			} else {
				holder.decreaseButton.setEnabled(false);
			}
			
			if (maxReached) {
				holder.increaseButton.setOnClickListener(new MaxQuantityClickListener(this));
			} else {
				holder.increaseButton.setOnClickListener(increaseListener);
			}
			
			final QuantityDecreaseListener decreaseListener = new QuantityDecreaseListener(this, garnishItem, holder);
			
			holder.decreaseButton.setOnClickListener(decreaseListener);

		} else {
			holder.quantityContainer.setVisibility(View.GONE);
			holder.radioButton.setVisibility(View.VISIBLE);
			// Making the radio button neither clickable nor focusable lets taps reach the list
			// row. Here it is checked only when the quantity is exactly 1.
			holder.radioButton.setClickable(false);
			holder.radioButton.setFocusable(false);
			if (garnishItem.getQty() == null || garnishItem.getQty().intValue() != 1) {
				holder.radioButton.setSelected(false);
				holder.radioButton.setChecked(false);
			} else {
				holder.radioButton.setSelected(true);
				holder.radioButton.setChecked(true);
			}
		}
		return view;
	}
	
	public void toggleSelection(int position) {
		GarnishItemOrder item = getItem(position);
		// In single-choice mode, tapping an option at zero first zeroes every option in two cases:
		// max 1 with min 0, or max and min both 1 with more than one option. It then sets the
		// tapped option to 1. Tapping an option whose quantity is nonzero or null sets it to 0.
		// For example, with max 1, min 0 and option 2 selected, tapping option 3 zeroes all
		// options, sets option 3 to 1 and sets selectedCount to 1.
		if (maxQuantity <= 1) {
			if (item.getQty() != null && item.getQty().intValue() == 0) {
				if ((maxQuantity == 1 && minQuantity == 0) || ((maxQuantity == minQuantity) && maxQuantity == 1 && getCount() > 1)) {
					selectedCount = 0;
					for (int i = 0; i < getCount(); i++) {
						getItem(i).setQty(new BigDecimal(0));
					}
				}
				item.setQty(new BigDecimal(1));
				selectedCount = 1;
			} else {
				item.setQty(new BigDecimal(0));
				selectedCount = 0;
			}
		}
		notifyDataSetChanged();
	}

}
