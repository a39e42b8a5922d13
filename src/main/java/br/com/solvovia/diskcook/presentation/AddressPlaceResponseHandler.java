/*
 * Handles the server's reply to saving an address from AddressChooserActivity. On code "00" with a
 * "place" object, it persists the place through AddressStore and makes it the order's address. It
 * then opens PreviewPaymentActivity under request code 6, which the activity's onActivityResult
 * watches.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ResponseHandler;
import com.miretec.webservice.util.JSONUtils;

class AddressPlaceResponseHandler extends ResponseHandler {

    final AddressChooserActivity activity;

    AddressPlaceResponseHandler(AddressChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){
        // A null response, another code or missing data ends here with no feedback from this
        // handler.
        if (response != null && response.getCode().equals("00")) {
            if(response.getData() != null) {
                Address address = JSONUtils.getObject("place", Address.class, response.getData());

                if (address != null) {
                    AddressStore.getInstance().saveAddress(address, true);

                    Order order = OrderManager.getInstance().getOrder();
                    // The server's place replaces the address that onActivityResult set before the
                    // save.
                    order.setAddress(address);

                    Intent it = new Intent(activity, PreviewPaymentActivity.class);
                    activity.startActivityForResult(it, 6);
                    activity.overridePendingTransition(R.anim.open_slide_left, R.anim.close_fade);
                } else {
                    // Without a place, a non-empty "addressReference" string from the reply is
                    // shown in a dialog; the user stays on the chooser.
                    String reference = JSONUtils.getObject("addressReference", String.class, response.getData());
                    if (reference != null && !reference.isEmpty()) {
                        new SafeMaterialDialogBuilder(activity)
                                .content(reference)
                                .positiveText(R.string.address_locate_button_showcase_button)
                                .show();
                    }
                }
            }
        }
    }
}
