/*
 * Renders saved addresses as list rows, with a street title and a "city, state code" subtitle, and
 * highlights rows whose positions are marked selected. setItemSelected and clearSelection change a
 * map keyed by position and trigger a redraw. getView reads that map on every bind, so selection
 * follows list positions, not Address objects. Row child views are found once and cached in a
 * RowHolder kept in the view's tag.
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

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends ArrayAdapter<Address> {

    /**
     * Only true entries are stored, because deselecting removes the key, so a missing key means
     * not selected.
     */
    private HashMap<Integer, Boolean> selectedItems = new HashMap<>();

    public AddressAdapter(Context context, List<Address> addresses) {
        super(context, R.layout.view_item_address, addresses);
    }

    public void setItemSelected(int position, boolean selected) {
        if (selected) {
            selectedItems.put(position, selected);
        } else {
            selectedItems.remove(position);
        }
        // Redrawing makes visible rows bind again, so their backgrounds match the new selection.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        View view = convertView;
        // A fresh view is inflated and its children looked up once; a recycled view reuses the
        // holder from its tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_item_address, null);

            holder = new RowHolder();
            holder.titleView = (TextView) view.findViewById(R.id.address_item_street);
            holder.subtitleView = (TextView) view.findViewById(R.id.address_item_neighborhood);
            holder.itemView = view.findViewById(R.id.address_item_container);

            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        Address address = getItem(position);
        Boolean selected = selectedItems.get(position);
        if (selected != null && selected) {
            holder.itemView.setBackgroundResource(R.color.list_item_background_selected);
        } else {
            // The reset is needed because a recycled view may still carry the selected background
            // of the position it showed before.
            holder.itemView.setBackgroundResource(android.R.color.transparent);
        }
        
        // The street number is added only when the location does not require a complement and a
        // number exists; for example, number 10 gives the capitalized street followed by ", 10".
        String streetTitle = TextFormatter.capitalizeWords(address.getLocation().getAddress())
                + ((address.getLocation().getRequireCompl() || address.getStreetNumber() == null) ? "" : ", " + address.getStreetNumber());

        String neighborhood = TextFormatter.capitalizeWords(address.getLocation().getDistrict());
        if (neighborhood != null && !neighborhood.isEmpty()) {
            streetTitle += " - " + neighborhood;
        }
        holder.titleView.setText(streetTitle);

        String subtitle = TextFormatter.capitalizeWords(address.getLocation().getCity())+ ", " + getStateCode(address.getLocation().getState());
        holder.subtitleView.setText(subtitle);

        return view;
    }

    private String getStateCode(String state) {
        String result = "";
        // Each array entry is split at the first "|" into a code and a name, and index 0 is
        // skipped. The first name that matches case-insensitively returns its code; for example,
        // "Alpha" against entry "AB|alpha" gives "AB". With no match the result is empty, so the
        // subtitle ends in ", ".
        String states[] = getContext().getResources().getStringArray(R.array.states);
        for (int i = 1; i < states.length; i++) {
            String st[] = states[i].split("\\|", 2);
            if (st[1].equalsIgnoreCase(state)) {
                result = st[0];
                break;
            }
        }
        return result;
    }
}
