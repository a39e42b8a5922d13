/*
 * Turns a tap on an address in the chooser dialog into the next step of the order. An address with
 * an id is stored through AddressStore, set on OrderManager and leads on to
 * PreviewPaymentActivity. An address without an id goes to AddressAddActivity instead. The dialog
 * is dismissed in both cases.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.AddressAdapter;

import com.miretec.webservice.model.account.Address;

class ChooserAddressItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AddressChooserActivity activity;
    final AddressAdapter adapter;
    final Dialog dialog;

    ChooserAddressItemClickListener(AddressChooserActivity addresschooseractivity, AddressAdapter addressadapter, Dialog addressDialog)
    {
        super();
        activity = addresschooseractivity;
        adapter = addressadapter;
        dialog = addressDialog;
    }

    @Override // Override the Listener onItemClick method
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

        // The item is looked up by position, so pos must index the same adapter this listener was
        // built with.
        Address address = adapter.getItem(pos);
        if(address.getAddressId() != null){
            // Both updates happen before the next activity starts, so OrderManager already holds
            // this address when PreviewPaymentActivity is launched.
            AddressStore.getInstance().saveAddress(address,true);
            OrderManager.getInstance().setAddress(address);
            Intent intent = new Intent(activity, PreviewPaymentActivity.class);
            activity.startActivityForResult(intent, 6);
            activity.overridePendingTransition(R.anim.open_slide_left, R.anim.close_fade);
        }else{
            // Address without id: let the user complete it first
            Intent intent = new Intent(activity, AddressAddActivity.class);
            intent.putExtra("address", address);
            intent.putExtra("address_mode", 2);
            activity.startActivityForResult(intent, 3);
        }
        dialog.dismiss();
    }
}
