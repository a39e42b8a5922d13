/*
 * Builds the address-picking card. refresh uses the login state to decide whether to request saved
 * addresses. The response comes back through CardAddressSelectionResponseListener into
 * onAddressesLoaded, which fills the rows. onClick routes each click to one callback of the
 * AddressSelectionListener. The loaded list stays in addresses, so a row index or the more button
 * can hand it to the listener. Without setListener, clicks do nothing.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.adapter.AddressAdapter2;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.request.ServiceRequest;

import java.util.List;

/**
 * Address choice on home and in AddressSelectionDialog: the logged user's saved addresses (at most
 * MAX_ADDRESSES, the rest through "more"), the current location, a new address, or login.
 */
public class CardAddressSelection extends BaseCardLayout implements View.OnClickListener {
    /**
     * With five saved addresses, three rows appear and "more" is shown; with exactly three, "more"
     * stays hidden.
     */
    private static final int MAX_ADDRESSES = 3;

    private LinearLayout mList;
    private View mMore;
    private View mLocate;
    private View mLogin;

    private AddressSelectionListener listener;
    private List<Address> addresses;

    public CardAddressSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_card_address_selection, this);
        mList = (LinearLayout) view.findViewById(R.id.card_address_selection_list);
        mMore = view.findViewById(R.id.card_address_selection_more);
        mLocate = view.findViewById(R.id.card_address_selection_locate);
        mLogin = view.findViewById(R.id.card_address_selection_login);
        mMore.setOnClickListener(this);
        mLocate.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        // The new-address view is not kept in a field; onClick reaches it through its final else
        // branch.
        view.findViewById(R.id.card_address_selection_new).setOnClickListener(this);
    }

    public void setListener(AddressSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Saved addresses come from the server, so only a logged user has them.
     */
    public void refresh() {
        boolean logged = DiskCookApplication.getInstance().hasLoggedUser();
        mLogin.setVisibility(logged ? View.GONE : View.VISIBLE);
        if (logged) {
            ServiceRequest request = getAgent().listAddresses();
            request.setResponseListener(new CardAddressSelectionResponseListener(this));
            // The reply arrives later in onAddressesLoaded; until then the rows from the previous
            // load stay on screen.
            request.execute();
        } else {
            // Logged out, the rows and "more" are cleared so no saved address remains visible.
            mList.removeAllViews();
            mMore.setVisibility(View.GONE);
        }
    }

    void onAddressesLoaded(JSONResponse response) {
        // Any response other than code "00" leaves the rows and addresses as they were.
        if (response != null && response.getCode().equals("00")) {
            addresses = WebServiceParser.parseList("placeList", Address.class, response.getData());
            mList.removeAllViews();
            AddressAdapter2 adapter = new AddressAdapter2(getContext(), R.layout.view_item_address_location_row, addresses);
            for (int i = 0; i < adapter.getCount() && i < MAX_ADDRESSES; i++) {
                View row = adapter.getView(i, null, mList);
                // The Integer tag is the row's index in addresses; onClick uses it to tell rows
                // from the fixed views.
                row.setTag(i);
                row.setOnClickListener(this);
                mList.addView(row);
            }
            mMore.setVisibility(addresses.size() > MAX_ADDRESSES ? View.VISIBLE : View.GONE);
        }
    }

    public void hideLocationOption() {
        mLocate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Rows are matched first by their Integer tag. The fixed views are then compared by
        // identity, and any other view, such as the new-address button, falls to the last branch.
        if (view.getTag() instanceof Integer) {
            int position = (Integer) view.getTag();
            listener.onAddressSelected(addresses.get(position), position);
        } else if (view == mMore) {
            listener.onMoreAddresses(addresses);
        } else if (view == mLocate) {
            listener.onCurrentLocationRequested();
        } else if (view == mLogin) {
            listener.onLoginRequested();
        } else {
            listener.onNewAddressRequested();
        }
    }
}
