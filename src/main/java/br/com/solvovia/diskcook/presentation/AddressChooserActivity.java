/*
 * Makes sure the shared order from OrderManager has a usable delivery address before it goes to
 * payment. onCreate calls routeToPayment, which does one of four things: it opens
 * PreviewPaymentActivity, asks for login, opens AddressAddActivity, or requests the user's saved
 * addresses. Web replies come back through helper handlers. The listAddresses reply goes to
 * handleZipAddressResponse, the lookupAddress reply to handleLocationsResponse, and a saved
 * address to AddressPlaceResponseHandler. Request codes link the steps (1 login, 3 address form, 6
 * payment preview), and onActivityResult handles all three.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.AddressAdapter;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity para escolha do endereço de entrega
 */
public class AddressChooserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs on every creation, including recreation, because savedInstanceState is not
        // checked.
        routeToPayment();
    }

    /**
     * Results other than RESULT_OK for codes 1 and 3 leave this activity running with no further
     * navigation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Order order = OrderManager.getInstance().getOrder();

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (getWebClient() != null)
                    getWebClient().fetchAddresses(getApp().getUserId());

                if (order.getTogo() != null && order.getTogo()) {
                    startActivityForResult(new Intent(this, PreviewPaymentActivity.class), 6);
                    this.overridePendingTransition(R.anim.open_slide_left, R.anim.close_fade);
                } else {
                    // Evaluates to the "firstLogin" extra when data is present and the extra is
                    // true, otherwise false, so a null intent is tolerated.
                    boolean firstLogin = (data != null && data.getBooleanExtra("firstLogin", false)) ? data.getBooleanExtra("firstLogin", false) : false;
                    Address address = order.getAddress();

                    // A first login, or an address whose location has no street text, is sent to
                    // the form with validate_restaurant and cameFromFakeAddress set, instead of
                    // querying saved addresses.
                    if (firstLogin || ((address != null) && (address.getLocation() != null) && (address.getLocation().getAddress() == null))) {
                        Intent it = new Intent(this, AddressAddActivity.class);
                        it.putExtra("validate_restaurant", true);
                        it.putExtra("cameFromFakeAddress", true);
                        this.startActivityForResult(it, 3);
                    } else {
                        fetchLocations();
                    }
                }
            }
        } else if (requestCode == 3) {
            // Resultado do cadastro de endereço
            if (resultCode == RESULT_OK) {
                // With RESULT_OK the form must return a non-null intent carrying the chosen
                // Address as the serializable "address" extra.
                Address address = (Address) data.getSerializableExtra("address");

                order.setAddress(address);

                // AddressPlaceResponseHandler stores the returned place and moves to payment, and
                // AddressChooserRequestCallback offers a retry on error.
                ServiceRequest req = getWebClient().saveAddress(address);
                req.setRequestListener(new AddressChooserRequestCallback(this, req));
                req.setResponseHandler(new AddressPlaceResponseHandler(this));
                req.execute();
            }
        } else if (requestCode == 6){
            // Resultado da seleção de pagamentos

            if (resultCode == 99 || resultCode == 90){
                // Results 99 and 90 from the payment flow also close this activity; any other
                // result leaves it running.
                this.finish();
            }
        }
    }

    public void routeToPayment() {
        Order order = OrderManager.getInstance().getOrder();

        if (getApp().hasLoggedUser()) {

            // An address with a non-null, non-zero addressId, or an order whose togo flag is true,
            // goes straight to payment. For example, addressId 0 falls through to the checks
            // below.
            if ((order.getAddress() != null && order.getAddress().getAddressId() != null && order.getAddress().getAddressId() != 0) || (order.getTogo() != null && order.getTogo())) {
                startActivityForResult(new Intent(this, PreviewPaymentActivity.class), 6);
                this.overridePendingTransition(R.anim.open_slide_left, R.anim.close_fade);
            } else if (order.getAddress() != null && order.getAddress().getLocation() != null && order.getAddress().getLocation().getAddress() == null) {
                Intent it = new Intent(this, AddressAddActivity.class);
                it.putExtra("validate_restaurant", true);
                it.putExtra("cameFromFakeAddress", true);
                this.startActivityForResult(it, 3);
            } else {
                fetchLocations();
            }
        } else {
            // Without a logged user nothing else is checked; the decision resumes in
            // onActivityResult under request code 1.
            Intent it = new Intent(this, LoginActivity.class);
            this.startActivityForResult(it, 1);
        }
    }

    /**
     * The reply reaches handleZipAddressResponse through AddressLocationResponseHandler.
     */
    private void fetchLocations() {
        ServiceRequest req = getWebClient().listAddresses();
        req.setRequestListener(new AddressLocationRequestCallback(this, req));
        req.setResponseHandler(new AddressLocationResponseHandler(this));
        req.execute();
    }

    /**
     * Receives the listAddresses reply and keeps only places whose zip code and street number
     * equal those of OrderManager's address. For example, zip 12345000 with number 10 matches only
     * entries with both values. It assumes that address, its location, zip code and street number
     * are non-null.
     */
    void handleZipAddressResponse(JSONResponse response){
        if (response != null && response.getCode().equals("00")) {
            List<Address> searchedAddressList = JSONUtils.getList("placeList", Address.class, response.getData());
            List<Address> auxList = new ArrayList<>();
            Address paramAddress = OrderManager.getInstance().getAddress();

            if (searchedAddressList != null && searchedAddressList.size() > 0) {
                for (Address address : searchedAddressList) {
                    if ((address.getLocation().getZipCode().longValue() == paramAddress.getLocation().getZipCode().longValue())
                            && (address.getStreetNumber().intValue() == paramAddress.getStreetNumber().intValue())) {
                        auxList.add(address);
                    }
                }
            }

            // Matches are offered in a dialog. With none, an address that has street text goes to
            // the form in mode 2; otherwise the zip code and number are looked up, and the flow
            // continues in handleLocationsResponse.
            if (auxList != null && auxList.size() > 0) {
                //Abro o dialog para a escolha do endereço;
                showAddressDialog(auxList);

            } else if (paramAddress.getLocation().getAddress() != null && !paramAddress.getLocation().getAddress().equals("")){
                Intent it = new Intent(this, AddressAddActivity.class);
                it.putExtra("address", paramAddress);
                it.putExtra("address_mode", 2);
                this.startActivityForResult(it, 3);
            } else {
                ServiceRequest req = getWebClient().lookupAddress(paramAddress.getLocation().getZipCode().toString(), paramAddress.getStreetNumber().toString(), null);
                req.setRequestListener(new AddressZipRequestCallback(this, req));
                req.setResponseHandler(new AddressZipResponseHandler(this));
                req.execute();
            }
        }
    }

    /**
     * Receives the lookupAddress reply. Several locations are wrapped as Address objects for the
     * chooser dialog, and exactly one prefills the form in mode 2. An empty or null list, or a
     * code other than "00", does nothing.
     */
    void handleLocationsResponse(JSONResponse response){
        if (response != null && response.getCode().equals("00")) {
            List<Location> locationList = JSONUtils.getList("locations", Location.class, response.getData());

            if (locationList != null && !locationList.isEmpty()) {
                if (locationList.size() > 1) {
                    List<Address> addressList = new ArrayList<>();
                    for (Location location : locationList) {
                        Address address = new Address();
                        address.setLocation(location);
                        addressList.add(address);
                    }

                    //Abro o dialog para a escolha do endereço;
                    showAddressDialog(addressList);
                } else {
                    Address address = new Address();
                    address.setLocation(locationList.get(0));
                    Intent it = new Intent(this, AddressAddActivity.class);
                    it.putExtra("address", address);
                    it.putExtra("address_mode", 2);

                    this.startActivityForResult(it, 3);
                }
            }
        }
    }

    /**
     * Single-choice address list. ChooserAddressItemClickListener handles a picked row and
     * AddNewAddressClickListener handles the add button; both receive the dialog.
     */
    private void showAddressDialog(List<Address> addresses){

        final Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_list_selectone);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_title_chooselocation);
        final ListView l = (ListView) dialog.findViewById(R.id.list);
        final AddressAdapter adapter = new AddressAdapter(this, addresses);
        l.setAdapter(adapter);

        l.setOnItemClickListener(new ChooserAddressItemClickListener(this, adapter, dialog));

        dialog.findViewById(R.id.address_dialog_delivery_add_button).setOnClickListener(new AddNewAddressClickListener(this, dialog));
        dialog.show();

    }

}
