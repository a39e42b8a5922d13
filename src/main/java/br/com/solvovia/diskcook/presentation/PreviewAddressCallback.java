/*
 * Handles the address lookup response for PreviewPaymentActivity. A parsed "place" address is
 * stored, set on the current order and checked against the restaurant. A response without a place
 * may show its "addressReference" text in a dialog instead. Null responses, codes other than "00"
 * and missing data are dropped silently.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.util.JSONUtils;

class PreviewAddressCallback extends ResponseCallback {

    final PreviewPaymentActivity activity;

    PreviewAddressCallback(PreviewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {

        if (response != null) {

            if (response.getCode().equals("00") && response.getData() != null) {

                Address address = JSONUtils.parseObject("place", Address.class, response.getData());

                if (address != null) {

                    // Storing the address and setting it on the order come first, so AddressStore
                    // and the order both hold it by the time checkRestaurantAvailability runs.
                    AddressStore.getInstance().saveAddress(address, true);
                    OrderManager.getInstance().getOrder().setAddress(address);
                    activity.checkRestaurantAvailability(address);
                } else {
                    // This is the fallback when no place parses. The same data is read for a text
                    // reference, and only a non-empty reference opens a dialog; otherwise nothing
                    // is shown.
                    String addressReference = JSONUtils.parseObject("addressReference", String.class, response.getData());

                    if (addressReference != null && !addressReference.isEmpty()) {
                        new SafeMaterialDialogBuilder(activity).content(addressReference).positiveText(R.string.address_locate_button_showcase_button).show();
                    }
                }
            }
        }
    }
}
