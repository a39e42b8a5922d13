/*
 * Opens the address form from the address chooser dialog, seeded with the address OrderManager
 * currently holds, and then closes the dialog.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;

class AddNewAddressClickListener implements android.view.View.OnClickListener
{

    final AddressChooserActivity activity;
    final Dialog dialog;

    AddNewAddressClickListener(AddressChooserActivity addresschooseractivity, Dialog addressDialog)
    {
        super();
        activity = addresschooseractivity;
        dialog = addressDialog;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(activity, AddressAddActivity.class);
        intent.putExtra("address",OrderManager.getInstance().getAddress());
        intent.putExtra("address_mode", 2);
        // Request code 3 and mode 2 are the same values ChooserAddressItemClickListener uses when
        // it sends an address without an id to this form.
        activity.startActivityForResult(intent, 3);
        dialog.dismiss();
    }
}
