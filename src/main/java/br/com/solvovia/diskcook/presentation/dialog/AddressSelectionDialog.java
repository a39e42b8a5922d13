/*
 * Builds a dialog around a CardAddressSelection card and shows either a "message" argument or a
 * default prompt above it. onCreateDialog hands the card the listener, refreshes it and hides its
 * location option when locating is off. Callers must call setListener and disableLocate before the
 * dialog is created, because both are read only in onCreateDialog. reload refreshes the card again
 * afterwards.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;
import br.com.solvovia.diskcook.presentation.view.CardAddressSelection;
import br.com.solvovia.diskcook.utils.ConfigPreferences;

public class AddressSelectionDialog extends BaseDialog {

    /**
     * Passed to the card only during onCreateDialog, so calling setListener later does not reach a
     * card that is already built.
     */
    AddressSelectionListener listener;
    CardAddressSelection addressSelection;

    private boolean locateEnabled = true;
    private TextView messageView;

    public void setListener(AddressSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_address_selection, null);
        addressSelection = (CardAddressSelection) dialogView.findViewById(R.id.dialog_address_selection_card);
        addressSelection.setListener(listener);
        addressSelection.refresh();

        // Either condition is enough to hide the location option: disableLocate was called, or the
        // DISABLE_LOCATE_FEATURE config is set.
        if (!locateEnabled || !isLocateEnabled()) {
            addressSelection.hideLocationOption();
        }

        messageView = (TextView) dialogView.findViewById(R.id.view_home_card_location_message);
        String message = null;

        if (getArguments() != null) {
            // The message is read as a Serializable. A null or empty value falls back to the
            // default string resource.
            message = (String) getArguments().getSerializable("message");
        }

        if (message != null && !message.isEmpty()) {
            messageView.setText(message);
        } else {
            messageView.setText(R.string.home_card_location_selector_message);
        }

        dialog.setContentView(dialogView);
        return dialog;
    }

    public void disableLocate() {
        locateEnabled = false;
    }

    private boolean isLocateEnabled() {
        return !ConfigPreferences.getBooleanConfig(getActivity(), "MOBILE.ANDROID.DISABLE_LOCATE_FEATURE", null);
    }

    /**
     * Does nothing until onCreateDialog has assigned the card.
     */
    public void reload() {
        if (addressSelection != null) {
            addressSelection.refresh();
        }
    }
}
