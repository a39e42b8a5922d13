/*
 * Validates the house number typed into the activity's number dialog. Only a positive whole number
 * closes the dialog and starts one of the activity's two searches. Empty, zero, negative or
 * non-numeric input shows the same error toast and leaves the dialog open, so the user can correct
 * it.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;

class AddressNumberConfirmListener implements View.OnClickListener {
    final AddressAddActivity activity;
    final EditText numberField;
    final String addressId;
    final Address address;

    AddressNumberConfirmListener(AddressAddActivity activity, EditText numberField, String addressId, Address address) {
        this.activity = activity;
        this.numberField =  numberField;
        this.addressId = addressId;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // Trimming lets " 12 " pass as 12.
        String number = this.numberField.getText().toString().trim();
        if (!number.isEmpty()) {
            try {
                // Examples: "0" and "-3" parse but fail this test. "12a", or a value beyond the
                // long range, makes parseLong throw, which is caught below.
                if (Long.parseLong(number) > 0L) {
                    // The dialog is dismissed only on valid input and before the search starts.
                    activity.addressNumberDialog.dismiss();
                    // A non-empty addressId goes to searchAddresses with only the address text.
                    // Otherwise searchLocationsWithAddress receives the full location.
                    if ((this.addressId != null) && (!this.addressId.isEmpty())) {
                        this.activity.searchAddresses(this.addressId, number, this.address.getLocation().getAddress());
                    } else {
                        // Both branches dereference address.getLocation(), so the address passed
                        // in must carry a location.
                        Location location = this.address.getLocation();
                        this.activity.searchLocationsWithAddress(location.getAddress(), number, location.getCity(), location.getState(), location);
                    }
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.address_dialog_number_error, 0).show();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this.activity.getApplicationContext(), R.string.address_dialog_number_error, 0).show();
                return;
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), R.string.address_dialog_number_error, 0).show();
        }
    }
}
