package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.account.Address;

import java.util.List;

/**
 * Choices offered by CardAddressSelection, in the card on home and in AddressSelectionDialog.
 */
public interface AddressSelectionListener {
    void onMoreAddresses(List<Address> addresses);

    void onAddressSelected(Address address, int position);

    void onCurrentLocationRequested();

    void onNewAddressRequested();

    void onLoginRequested();
}
