package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.AddressFormatter;

import com.miretec.webservice.model.account.Address;

/**
 * Header above the lists on home and in the search: the delivery address the list is for. A click
 * opens the address selection.
 */
public class CardAddressHeaderView extends BaseCardLayout {
    private TextView mTitle;
    private TextView mStreet;
    private TextView mDetails;

    public CardAddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_card_address_header, this);
        mTitle = (TextView) view.findViewById(R.id.card_address_header_title);
        mStreet = (TextView) view.findViewById(R.id.card_address_header_street);
        mDetails = (TextView) view.findViewById(R.id.card_address_header_details);
    }

    /**
     * An address found by GPS has no street, so only its district and city are shown.
     */
    public void bind(Address address, OfferType offerType) {
        mTitle.setText(offerType == OfferType.PROMOTION ? R.string.card_address_header_promotions : R.string.card_address_header_restaurants);
        String street = AddressFormatter.formatAddressLine(address);
        mStreet.setText(street);
        mStreet.setVisibility(street.isEmpty() ? View.GONE : View.VISIBLE);
        mDetails.setText(AddressFormatter.formatNeighborhoodCity(address));
    }
}
