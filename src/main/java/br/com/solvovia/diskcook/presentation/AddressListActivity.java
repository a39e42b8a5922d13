/*
 * Lists the user's saved addresses, lets one be chosen and returned to the caller, and lets
 * several be selected and removed. On first start the list is fetched through the web client;
 * after recreation it is restored from the saved 'placeList' entry. Each successful load rebuilds
 * the adapter over the shared addresses list. Removal works through the pendingAddresses queue:
 * removeNextAddress sends one removal per call and reloads the list once the queue is empty.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.AddressAdapter;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.request.ServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    /**
     * The backing list handed to every adapter. It is saved and restored with the instance state,
     * and cleared at the start of each load response.
     */
    ArrayList<Address> addresses = new ArrayList<>();
    AddressAdapter adapter;
    List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Result of the last confirmRemove check. It keeps its previous value when that method
     * receives an empty list.
     */
    boolean canRemove = false;
    /**
     * Queue of addresses still to remove. It must be set before removeNextAddress runs, which
     * takes items from its front.
     */
    List<Address> pendingAddresses = null;
    /**
     * Holds only the latest request from loadAddresses, so onDestroy cancels just that one.
     * Removal and choose requests are not stored here.
     */
    ServiceRequest currentRequest;

    @Bind(R.id.address_list_empty)
    protected TextView mEmptyView;
    @Bind(R.id.address_list)
    protected ListView mAddressListView;
    @Bind(R.id.address_list_progress)
    protected ProgressBar mLoading;

    private AbsListView.MultiChoiceModeListener multiChoiceListener = new AddressMultiChoiceListener(this);
    MenuItem menuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        setupToolbar();
        setupLockedDrawer();

        if (savedInstanceState == null) {
            this.loadAddresses();
        } else {
            this.restoreAddresses(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentRequest != null) {
            currentRequest.cancel();
            hideLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "ListaEnderecos");
    }

    private void restoreAddresses(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable rawList = savedInstanceState.getSerializable("placeList");
            // Anything other than a saved ArrayList is ignored, which leaves addresses empty and
            // setupList not called.
            if (rawList != null && rawList instanceof ArrayList<?>) {
                addresses = (ArrayList<Address>) rawList;
                this.setupList();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("placeList", addresses);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * Finaliza esta activity com o endereco informado
     */

    void finishWithAddress(Address address) {
        Intent addressIntent = new Intent();
        // The chosen address goes back to the caller under the 'address' extra, with RESULT_OK.
        addressIntent.putExtra("address", address);
        setResult(Activity.RESULT_OK, addressIntent);
        finish();
    }

    /**
     * Each call creates a new adapter over the shared addresses list. The footer is added once.
     */
    private void setupList() {
        DisplayMetrics factor = getResources().getDisplayMetrics();
        // applyDimension converts 100 dp into pixels for this screen. At a density of 2.0, the
        // footer is 200 px tall, leaving blank space after the last address.
        final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, factor);

        View footerView = new View(AddressListActivity.this);
        footerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) scale));
        footerView.setClickable(false);

        adapter = new AddressAdapter(AddressListActivity.this, addresses);
        if (mAddressListView.getFooterViewsCount() == 0) {
            mAddressListView.addFooterView(footerView);
        }
        mAddressListView.setAdapter(adapter);

        mAddressListView.setOnItemClickListener(new AddressItemClickListener(this));
        // Multiple-modal mode lets a long press start a selection of several rows, which the
        // multi-choice listener then handles.
        mAddressListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        mAddressListView.setMultiChoiceModeListener(multiChoiceListener);
    }

    /**
     * Records one of two analytics events. The same-address event fires when the tapped address's
     * id equals that of the address held by AddressStore, compared as long values. Otherwise a
     * list-item event is sent with the position and the list size minus one. A null id on either
     * side counts as a different address.
     */
    void trackAddressSelection(int position, Address address) {
        Address currentSelectedAddress = null;
        if (AddressStore.getInstance() != null && AddressStore.getInstance().getAddress() != null) {
            currentSelectedAddress = AddressStore.getInstance().getAddress();
        }

        if (address.getAddressId() != null && currentSelectedAddress != null && currentSelectedAddress.getAddressId() != null &&
                address.getAddressId().longValue() == currentSelectedAddress.getAddressId().longValue()) {
            AnalyticsTracker.trackSameAddressListOpened(String.valueOf(position));
        } else {
            AnalyticsTracker.trackAddressListItem(String.valueOf(position), addresses.size() - 1);
        }
    }

    /**
     * Checks each address in list against the current order's address id. The first match sets
     * canRemove to false and stops the loop; otherwise canRemove ends true. When canRemove is
     * false, the dialog shows the in-use message and only an OK button, which still runs
     * AddressListSelectCallback with the same list.
     */
    public void confirmRemove(List<Address> list) {
        Order order = OrderManager.getInstance().getOrder();
        for (Address a : list) {
            if (order != null && order.getAddress() != null && order.getAddress().getAddressId() != null &&
                    order.getAddress().getAddressId().longValue() == a.getAddressId().longValue()) {
                canRemove = false;
                break;
            } else {
                canRemove = true;
            }

        }

        MaterialDialog dialog = new SafeMaterialDialogBuilder(this)
                .title(getResources().getString(R.string.dialog_title_remove))
                .content(getResources().getString(canRemove ? R.string.dialog_message_remove_address : R.string.dialog_message_cant_remove_address_inuse))
                .positiveText(getString(R.string.ok))
                .onPositive(new AddressListSelectCallback(this, list)).show();
        if (canRemove) {
            dialog.setActionButton(DialogAction.NEGATIVE, getString(R.string.cancel));
        }
    }

    /**
     * The response goes to AddressListRequestCallback and errors go to AddressListSuccessCallback.
     * The request is kept so onDestroy can cancel it.
     */
    public void loadAddresses() {
        currentRequest = getWebClient().listAddresses();
        currentRequest.setResponseListener(new AddressListRequestCallback(this));
        currentRequest.setErrorListener(new AddressListSuccessCallback(this));
        currentRequest.execute();
    }

    void onAddressesLoaded(JSONResponse response) {
        // The spinner is hidden and addresses emptied before the response is checked. So a null
        // response, or a code other than "00", leaves the list empty while the views keep their
        // earlier visibility.
        mLoading.setVisibility(View.GONE);
        addresses.clear();
        if (response != null && response.getCode().equals("00")) {
            List<Address> returnList = WebServiceParser.parseList("placeList", Address.class, response.getData());

            if (returnList != null && !returnList.isEmpty()) {
                mAddressListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                addresses.addAll(returnList);
                this.setupList();
            } else {
                mAddressListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the queue is already empty, starts a reload and returns true. Otherwise it takes the
     * front address off the queue, sends its removal and returns false.
     */
    final boolean removeNextAddress() {
        boolean b = false;
        if (pendingAddresses.isEmpty()) {
            this.loadAddresses();
            b = true;
        } else {
            Address address = pendingAddresses.remove(0);
            this.removeAddress(address);
        }

        return b;
    }

    /**
     * Shows the loading view before sending. The response handler receives the request itself
     * along with this activity.
     */
    private void removeAddress(Address address) {
        this.showLoading();

        ServiceRequest request = getWebClient().removeAddress(address);
        request.setResponseListener(new AddressListRequestHandler(this, request));
        request.setErrorListener(new AddressListResponseCallback(this));
        request.execute();
    }

    /**
     * Sends the chosen address as an update. Success goes to AddressListFullRequestHandler and
     * errors go to AddressResponseReloadCallback.
     */
    public void chooseAddress(Address address) {
        ServiceRequest request = getWebClient().updateAddress(address);
        request.setResponseListener(new AddressListFullRequestHandler(this, request));
        request.setErrorListener(new AddressResponseReloadCallback(this));
        request.execute();
    }
}
