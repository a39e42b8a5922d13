/*
 * Tells the user an address is too far, showing it as a street line and a city line, and closes on
 * the confirm button. onCreate copies the "address" argument into a field, and onCreateDialog
 * binds the views and formats both lines from it. The dialog therefore needs arguments carrying a
 * non-null address whose location is non-null.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.AddressFormatter;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.account.Address;

public class LocationTooFarDialog extends BaseDialog {

    @Bind(R.id.dialog_too_far_address_street)
    protected TextView mAddressStreet;

    @Bind(R.id.dialog_too_far_address_city)
    protected TextView mAddressCity;

    @Bind(R.id.dialog_too_far_confirm_button)
    protected TextView mConfirmButton;

    private Address address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. Without an "address" entry the field stays null,
        // yet onCreateDialog's formatting needs one.
        if (getArguments().get("address") != null) {
            address = (Address) getArguments().get("address");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_location_too_far, null);
        ButterKnife.bind(this, dialogView);
        dialog.setContentView(dialogView);
        mAddressStreet.setText(formatStreet(address));
        mAddressCity.setText(formatCity(address));
        mConfirmButton.setOnClickListener(dismissListener);
        return dialog;
    }

    /**
     * Created with the instance, before onCreateDialog, so it is ready when the confirm button is
     * wired.
     */
    private View.OnClickListener dismissListener = new DismissClickListener(this);

    private String formatStreet(Address address) {
        StringBuilder sb = new StringBuilder();

        String streetAddress = address.getLocation().getAddress();
        if (streetAddress != null && !streetAddress.isEmpty()) {
            sb.append(TextFormatter.capitalizeWords(streetAddress));
        }

        // The street number is left out when the location requires a complement.
        if (!address.getLocation().getRequireCompl()) {
            Long streetNumber = address.getStreetNumber();
            if (streetNumber != null) {
                sb.append(", " + streetNumber);
            }
        }

        // This separator is added even when the district is empty, so in that case the line ends
        // in " - ". For street "x", number 5 and district "y", the line is "x, 5 - y" with each
        // word capitalized.
        sb.append(" - ");

        String byrrio = address.getLocation().getDistrict();
        if (byrrio != null && !byrrio.isEmpty()) {
            sb.append(TextFormatter.capitalizeWords(byrrio));
        }

        return sb.toString();
    }

    private String formatCity(Address address) {
        StringBuilder sb = new StringBuilder();

        String city = address.getLocation().getCity();
        if (city != null && !city.isEmpty()) {
            // When the state is empty or has an empty abbreviation, the line ends with ", ".
            // getStateAbbreviation must not return null, because its result is checked with
            // isEmpty.
            sb.append(TextFormatter.capitalizeWords(city) + ", ");
        }

        String state = address.getLocation().getState();
        if (state != null && !state.isEmpty()) {
            String stateAbbreviation = AddressFormatter.getStateAbbreviation(getActivity(), state);
            if (!stateAbbreviation.isEmpty())
                sb.append(stateAbbreviation);
        }

        return sb.toString();
    }
}
