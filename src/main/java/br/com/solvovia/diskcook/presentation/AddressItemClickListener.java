/*
 * Turns a tap on an address row into a choice: the address at that position is tracked, then
 * handed back as the activity finishes.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.webservice.model.account.Address;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressListActivity activity;

    AddressItemClickListener( AddressListActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions at or beyond the list size are ignored, so get never goes out of range.
        if ( position < activity.addresses.size() ) {
            Address addressClick = activity.addresses.get(position);
            activity.trackAddressSelection(position, addressClick);
            activity.finishWithAddress(addressClick);
        }
    }
}
