/*
 * Looks up and holds every view of one order item row for PreviewOrderAdapter.bindItem to fill and
 * wire. These are the name, options, price, quantity, minus and plus controls, and the observation
 * button, field and remove button. The adapter reference lets the row's listeners reach the
 * adapter's items and callback.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    final PreviewOrderAdapter adapter;

    /**
     * subButton and addButton are TextViews used as tappable minus and plus controls; their layout
     * views must be TextViews or the casts fail.
     */
    TextView orderName, optionsText, priceText, quantityText, subButton, addButton;
    Button obsButton, removeButton;
    EditText obsField;

    public ItemViewHolder(PreviewOrderAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        orderName = (TextView) v.findViewById(R.id.order_name);
        optionsText = (TextView) v.findViewById(R.id.order_options);
        priceText = (TextView) v.findViewById(R.id.order_price);
        quantityText = (TextView) v.findViewById(R.id.qty_items_field);
        subButton = (TextView) v.findViewById(R.id.btn_item_sub);
        addButton = (TextView) v.findViewById(R.id.btn_item_add);
        obsButton = (Button) v.findViewById(R.id.button_manage_obs);
        removeButton = (Button) v.findViewById(R.id.button_remove_item);
        obsField = (EditText) v.findViewById(R.id.item_obs_field);
    }
}
