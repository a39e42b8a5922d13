/*
 * Caches the views of one previous-order row, so that PreviousOrdersAdapter.getView looks them up
 * only once and reuses them through the row's tag.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PreviousOrderViewHolder {

    ImageView logo;
    TextView cuisine;
    TextView name;
    TextView status;
    TextView deliveryFee;
    TextView total;
    TextView address;
    Button editButton;
    Button orderAgainButton;
    LinearLayout itemsList;

}
