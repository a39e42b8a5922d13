package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.TextView;

/**
 * View holder model.
 * 
 * @see AddressAdapter2
 * 
 **/
class AddressViewHolder {
    /**
     * Both are set once when the row is inflated and reused while it is recycled.
     */
    TextView titleView;
    TextView messageView;
}
