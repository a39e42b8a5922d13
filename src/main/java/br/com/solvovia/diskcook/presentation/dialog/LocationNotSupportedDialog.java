/*
 * Explains why a chosen address or restaurant cannot be served and offers up to three buttons
 * whose clicks go to a LocationNotSupportedListener. The newInstance overloads pack the address,
 * restaurant name, optional complement, button texts and an integer code into the arguments.
 * onCreate unpacks them into fields, and onCreateDialog binds the views, picks the message text by
 * code and then overrides the button labels. The listener is held only in a field, not in the
 * arguments, so clicks are forwarded only while it is set.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;

public class LocationNotSupportedDialog extends BaseDialog {

    @Bind(R.id.location_not_supported_address)
    protected TextView mNotSupportedAddress;

    @Bind(R.id.location_not_supported_message)
    protected TextView mNotSupportedMessage;

    @Bind(R.id.location_not_supported_edit)
    protected TextView mtopButton;

    @Bind(R.id.old_address)
    protected TextView mOldAddress;

    @Bind(R.id.location_not_supported_search)
    protected TextView mBottomButton;

    @Bind(R.id.middle_button)
    protected TextView mMiddleButton;

    /**
     * Stays null when no top text was given, which leaves the layout's own label on the button.
     */
    private String topButtonText;

    private String bottomButtonText;

    /**
     * A non-empty value is what makes the middle button visible. When null, the button keeps its
     * layout visibility.
     */
    private String middleButtonText;

    private Address address;

    private String restaurantName;

    private String complement;

    /**
     * Selects the message in onCreateDialog. Codes 0, 1, 2, 3, 5 and 6 have their own branches,
     * and any other value shows the restaurant-not-supported text.
     */
    private int code;

    private LocationNotSupportedListener listener;

    /**
     * Shortest form: no complement and no custom button texts, so every button keeps its layout
     * label.
     */
    public static LocationNotSupportedDialog newInstance(Address address, String restaurantName, int code, LocationNotSupportedListener listener) {
        return newInstance(address, restaurantName, null, null, code, listener);
    }

    public static LocationNotSupportedDialog newInstance(Address address, String restaurantName, String topButtonText, String botoomButtonText, int code, LocationNotSupportedListener listener) {
        return newInstance(address, restaurantName, null, topButtonText, null, botoomButtonText, code, listener);
    }

    public static LocationNotSupportedDialog newInstance(Address address, String restaurantName, String complement, String topButtonText, String botoomButtonText, int code, LocationNotSupportedListener listener) {
        return newInstance(address, restaurantName, complement, topButtonText, null, botoomButtonText, code, listener);
    }

    /**
     * Null or empty complement and button texts are left out of the bundle, so onCreate's
     * containsKey checks leave the matching fields null. The listener goes through setListener,
     * not the bundle.
     */
    public static LocationNotSupportedDialog newInstance(Address address, String restaurantName, String complement, String topButtonText, String middleButtonText, String botoomButtonText, int code, LocationNotSupportedListener listener) {
        LocationNotSupportedDialog locationNotSupportedDialog = new LocationNotSupportedDialog();
        Bundle args = new Bundle();
        args.putSerializable("address", address);
        args.putString("restaurant_name1", restaurantName);
        if (complement != null && !complement.isEmpty()) {
            args.putString("complement", complement);
        }
        args.putString("restaurant_name1", restaurantName);
        if (topButtonText != null && !topButtonText.isEmpty()) {
            args.putString("top_button", topButtonText);
        }
        if (middleButtonText != null && !middleButtonText.isEmpty()) {
            args.putString("middle_button", middleButtonText);
        }
        if (botoomButtonText != null && !botoomButtonText.isEmpty()) {
            args.putString("bottom_button", botoomButtonText);
        }
        args.putInt("code", code);
        locationNotSupportedDialog.setArguments(args);
        locationNotSupportedDialog.setListener(listener);
        return locationNotSupportedDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page view each time the fragment is created.
        AnalyticsTracker.trackPage((Activity)null, "EnderecoNaoAtendido");
        this.address = (Address)getArguments().getSerializable("address");
        this.restaurantName = getArguments().getString("restaurant_name1");
        // Optional keys are read only when present, so absent ones leave their fields null.
        if(getArguments().containsKey("complement"))
            this.complement = getArguments().getString("complement");
        if(getArguments().containsKey("top_button"))
            this.topButtonText = getArguments().getString("top_button");
        if(getArguments().containsKey("bottom_button"))
            this.bottomButtonText = getArguments().getString("bottom_button");
        if(getArguments().containsKey("middle_button"))
            this.middleButtonText = getArguments().getString("middle_button");
        // getInt gives 0 when the key is missing, which selects the not-supported branch.
        this.code = getArguments().getInt("code");
    }

    public void setListener(LocationNotSupportedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_location_not_supported, null);
        // Binding must come before any show or update call, because they all write to the bound
        // TextViews.
        ButterKnife.bind(this, dialogView);
        dialog.setContentView(dialogView);

        // restaurantName is trimmed in every branch, so it must be non-null. Codes 2 and 3 also
        // trim complement, so callers using those codes must pass one.
        if(code == 0) {
            showNotSupported(restaurantName);
            showAddress(address);
        } else if (code == 2) {
            showFranchiseSupported(restaurantName, complement);
        } else if (code == 3) {
            showFranchiseTogoSupported(restaurantName, complement);
        } else if( code == 1) {
            showTogoSupported(restaurantName);
        } else if(code == 5){
            showNotSupportedGeneral(restaurantName);
            showAddress(address);
        }else if(code == 6){
            // For code 6 both messages are set in turn, and the text that stays is from the second
            // call, showNotSupported. The address is formatted through a throwaway Order, shown in
            // black, and the complement goes into the old-address view.
            showRestaurantNotSupported(restaurantName);
            showNotSupported(restaurantName);
            Order order = new Order();
            order.setAddress(address);

            mNotSupportedAddress.setText(TextFormatter.getFullAddress(order));
            mNotSupportedAddress.setVisibility(View.VISIBLE);
            mNotSupportedAddress.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


            mOldAddress.setVisibility(View.VISIBLE);
            mOldAddress.setText(complement);

        } else {
            showRestaurantNotSupported(restaurantName);
        }

        // The button overrides run after the branch, so custom texts apply whatever the code.
        updateTopButton(topButtonText);
        updateBottomButton(bottomButtonText);
        updateMiddleButton(middleButtonText);

        return dialog;
    }

    private void showRestaurantNotSupported(String restaurantName){
        mNotSupportedMessage.setText(getString(R.string.address_dialog_restaurant_not_supported_message, restaurantName.trim()));
    }

    private void showFranchiseTogoSupported(String restaurantName, String complement) {
        mNotSupportedMessage.setText(getString(R.string.address_dialog_franchise_togo_supported_message, restaurantName.trim(), complement.trim()));
    }

    private void showFranchiseSupported(String restaurantName, String complement) {
        mNotSupportedMessage.setText(getString(R.string.address_dialog_franchise_supported_message, restaurantName.trim(), complement.trim()));
    }

    private void showTogoSupported(String restaurantName) {
        mNotSupportedMessage.setText(getString(R.string.address_dialog_togo_supported_message, restaurantName.trim()));
    }

    private void showNotSupported(String restaurantName) {
        mNotSupportedMessage.setText(getString(R.string.address_dialog_not_supported_message, restaurantName.trim()));
    }

    private void showNotSupportedGeneral(String restaurantName) {
        mNotSupportedMessage.setText(getString(R.string.address_dialog_not_supported_general_message, restaurantName.trim()));
    }

    /**
     * Joins street, number, district, city and state with ", " and " - ", skipping empty parts and
     * a null number. For "street", 10, "district", "city" and "state" it builds "street, 10 -
     * district - city - state" before TextFormatter.capitalizeWords is applied. A null address
     * leaves the view as laid out. The location and its district, city and state must be non-null
     * here.
     */
    private void showAddress(Address address){
        if(address != null) {
            String streetAddress = address.getLocation().getAddress();
            String streetNumber = "";

            if (address.getStreetNumber() != null) {
                streetNumber = String.valueOf(address.getStreetNumber());
            }

            String neighborhood = address.getLocation().getDistrict();
            String city = address.getLocation().getCity();
            String state = address.getLocation().getState();

            StringBuilder stringBuilder = new StringBuilder(streetAddress);
            if (!streetNumber.isEmpty()) {
                stringBuilder.append(", ").append(streetNumber);
            }

            if (!neighborhood.isEmpty()) {
                stringBuilder.append(" - ").append(neighborhood);
            }

            if (!city.isEmpty()) {
                stringBuilder.append(" - ").append(city);
            }

            if (!state.isEmpty()) {
                stringBuilder.append(" - ").append(state);
            }
            mNotSupportedAddress.setText(TextFormatter.capitalizeWords(stringBuilder.toString()));
            mNotSupportedAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a non-empty text replaces the label. Otherwise the layout's label stays.
     */
    private void updateTopButton(String text) {
        if (text != null && !text.isEmpty()) {
            mtopButton.setText(topButtonText);
        }
    }

    private void updateBottomButton(String text) {
        if (text != null && !text.isEmpty()) {
            mBottomButton.setText(bottomButtonText);
        }
    }

    /**
     * Unlike the other two updates, a non-empty text here both labels the middle button and makes
     * it visible.
     */
    private void updateMiddleButton(String text) {
        if (text != null && !text.isEmpty()) {
            mMiddleButton.setText(middleButtonText);
            mMiddleButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reached through LocationNotSupportedTopListener. With no listener set, the click is ignored.
     */
    @OnClick(R.id.location_not_supported_edit)
    protected void onClickTopButton() {
        if (listener != null) {
            listener.onTopButtonClick();
        }
    }

    @OnClick(R.id.middle_button)
    protected void onClickMiddleButton() {
        if (listener != null) {
            listener.onMiddleButtonClick();
        }
    }

    /**
     * Hands back the address taken from the arguments, which is null if none was passed.
     */
    @OnClick(R.id.location_not_supported_search)
    protected void onClickBottomButton() {
        if (listener != null) {
            listener.onBottomButtonClick(address);
        }
    }

}
