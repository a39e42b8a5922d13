/*
 * ArrayAdapter that shows each address in two lines. The title is built from street and number,
 * and the message from complement, district and city. getView reuses rows through an
 * AddressViewHolder kept in the view tag. Two private helpers build the lines and skip missing
 * parts, so no stray separators appear.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.account.Address;

import java.util.List;

/**
 * Array adapter specific for our address View.
 * 
 * @see Address
 * 
 **/
public class AddressAdapter2 extends ArrayAdapter<Address> {

    /**
     * Layout inflated for each new row; it must contain the address title and message views.
     */
    private int layoutResId;

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#ArrayAdapter(Context, int, List)
     */
    public AddressAdapter2(Context context, int textViewResourceId, List<Address> objects) {
        super(context, textViewResourceId, objects);
        layoutResId = textViewResourceId;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        AddressViewHolder holder = null;
        if (view == null) { // create the view
            LayoutInflater vInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            view = vInflater.inflate(layoutResId, null);

            holder = new AddressViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.home_card_address_title);
            holder.messageView = (TextView) view.findViewById(R.id.home_card_address_message);

            view.setTag(holder);
        } else {
            // Recycled rows already carry their holder, so the view lookups are not repeated.
            holder = (AddressViewHolder) view.getTag();
        } // if

        Address address = getItem(position);

        // Set our address content and formatting
        holder.titleView.setText(formatStreet(address));
        holder.messageView.setText(formatDetails(address));

        return view;
    } // getView

    /**
     * Joins street and number with ", " only when both are present: street "Main" and number 12
     * give "Main, 12", and no street gives just "12". The result is passed through
     * TextFormatter.capitalizeWords.
     */
    private String formatStreet(Address address) {
        StringBuilder formatted = new StringBuilder("");

        String street = address.getLocation().getAddress();
        String number = address.getStreetNumber() != null ? address.getStreetNumber().toString() : null;

        if (street != null && !street.isEmpty()) {
            formatted.append(street);
        }

        if (number != null && !number.isEmpty()) {
            formatted.append(formatted.toString().isEmpty() ? "" : ", ");
            formatted.append(number);
        }

        return TextFormatter.capitalizeWords(formatted.toString());
    }

    /**
     * Joins complement, district and city with ". " and skips null or empty parts: "Apt 3", no
     * district and "Town" give "Apt 3. Town" before capitalizing. District and city are
     * capitalized on their own, then the whole string is capitalized again.
     */
    private String formatDetails(Address address) {
        StringBuilder formatted = new StringBuilder("");

        String complement = address.getCompl();
        String district = address.getLocation().getDistrict();
        String city = address.getLocation().getCity();

        if (complement != null && !complement.isEmpty()) {
            formatted.append(complement);
        }

        if (district != null && !district.isEmpty()) {
            formatted.append(formatted.toString().isEmpty() ? "" : ". ");
            formatted.append(TextFormatter.capitalizeWords(district));
        }

        if (city != null && !city.isEmpty()) {
            formatted.append(formatted.toString().isEmpty() ? "" : ". ");
            formatted.append(TextFormatter.capitalizeWords(city));
        }

        return TextFormatter.capitalizeWords(formatted.toString());
    }
}
