/*
 * Drives the checkout screen for the order held by the OrderManager singleton: it shows the
 * restaurant, the items, the address, the fees and the total, lets the user pick a payment method
 * and sends the order. onCreate restores saved payment state, binds views and starts the version
 * check and delivery-fee requests, and onPostCreate then loads the restaurant's payment options.
 * Each web request reports back through listener objects that call the package-private handlers
 * here, such as handlePaymentOptions, handleDeliveryFeeResponse and handleOrderResponse.
 * Submitting goes validateCheckout, then submitOrder, then placeOrder, and a canSubmit flag stops
 * a second checkout while one is in flight. Results from child activities (address, card, PayPal,
 * schedule) return through onActivityResult and feed the same selection and submit paths.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.DocumentValidator;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.dialog.AddressSelectionDialog;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.cardencryption.encrypter.CardData;
import com.cardencryption.encrypter.CardDataBuilder;
import com.cardencryption.encrypter.CardEncrypter;
import com.cardencryption.encrypter.EncryptionException;
import com.risk.sdk.core.component.RiskManager;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.order.GarnishItemOrder;
import com.miretec.webservice.model.order.GarnishOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;
import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Activity whose fields are mostly package-private so that the separate listener and callback
 * classes built with this instance can read and change the selection state and views directly.
 */
public class PreviewPaymentActivity extends BaseActivity2 {

    private static final String TAG = PreviewPaymentActivity.class.getSimpleName();

    /**
     * Base of the PayPal checkout page; openPaypalCheckout appends the token returned by the
     * server directly after the trailing "token=".
     */
    private final String paypalUrl = "https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout&useraction=commit&token=";
    private final String paypalSandboxUrl = "https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout&useraction=commit&token=";

    // Card address listener:
    private AddressSelectionListener cardLocationListener = new PreviewAddressListener(this);

    // click listeners:
    private View.OnClickListener onlineCardClickListener = new PreviewPaymentCardsClickListener(this);
    /**
     * Each listener is built once with this activity and attached in initViews; none of them is
     * attached before setContentView has run.
     */
    private View.OnClickListener paypalClickListener = new PreviewPaymentOptionClickListener(this);
    private View.OnClickListener offlineCardClickListener = new PreviewPaymentCardSelectClickListener(this);
    private View.OnClickListener offlineTicketClickListener = new PreviewPaymentTicketClickListener(this);
    private View.OnClickListener offlineMoneyClickListener = new PreviewPaymentChangeClickListener(this);
    private View.OnClickListener offlineChequeClickListener = new PreviewPaymentToggleClickListener(this);
    private View.OnClickListener modifyClickListener = new PreviewPaymentCloseClickListener(this);
    private View.OnClickListener sendOrderClickListener = new PreviewPaymentConfirmClickListener(this);
    private View.OnClickListener scheduleClickListener = new PreviewPaymentScheduleClickListener(this);
    private View.OnClickListener voucherClickListener = new PreviewPaymentCouponClickListener(this);
    private View.OnClickListener cpfClickListener = new CpfToggleClickListener(this);

    // views:
    private LinearLayout paypalButton;
    /**
     * Radio buttons are package-private because resetPaymentSelection, onActivityResult and the
     * outside listeners all toggle them, and they must stay in step with selectedPaymentType.
     */
    RadioButton paypalRadio;

    private LinearLayout onlineContainer;
    private LinearLayout onlineCardButton;
    RadioButton onlineCardRadio;
    TextView onlineCardText;

    private LinearLayout offlineContainer;
    private LinearLayout offlineCardButton;
    RadioButton offlineCardRadio;
    TextView offlineCardText;
    private LinearLayout offlineMoneyButton;
    RadioButton offlineMoneyRadio;
    TextView moneyChangeText;
    private LinearLayout offlineChequeButton;
    RadioButton offlineChequeRadio;
    private LinearLayout offlineTicketButton;
    RadioButton offlineTicketRadio;
    private TextView offlineTicketText;

    CheckBox voucherCheck;
    TextView voucherValue;
    CheckBox cpfNoteCheck;
    TextView cpfNoteValue;

    private LinearLayout orderItemList;
    private ImageView restaurantLogo;
    private TextView restaurantName;
    private TextView restaurantCuisine;

    private LinearLayout discountContainer;
    private TextView discountText;

    private LinearLayout deliveryFeeContainer;
    private TextView deliveryFeeText;

    TextView deliveryAddressText;
    TextView deliveryComplementText;
    private TextView totalText;
    private Button modifyButton;
    private Button sendOrderButton;
    private Button scheduleOrderButton;
    private ImageView changeAddressIcon;

    // pedido:
    PaymentType selectedPaymentType;
    /**
     * These four hold the server's PaymentType entries for codes "3", "2", "1" and "A", filled
     * only by handlePaymentOptions.
     */
    PaymentType offlineMoneyType;
    PaymentType offlineCardType;
    PaymentType onlineCardType;
    PaymentType paypalType;

    /**
     * Card chosen for online payment; submitOrder needs its CVV and holder document to be non-null
     * before it encrypts the card and sends it, and resetPaymentSelection clears it.
     */
    CreditCardOrder selectedCreditCard;
    /**
     * Codes "5" and "4" may occur more than once, so they are kept as lists that
     * handlePaymentOptions appends to.
     */
    List<PaymentType> ticketPaymentTypes;
    List<PaymentType> chequePaymentTypes;
    /**
     * Full list returned by the payment-options request; it is saved into the instance state one
     * entry per key and is where submitOrder finds the code-"1" type.
     */
    List<PaymentType> restaurantPaymentTypes;

    // Variaveis internas:
    ProgressBar paymentListProgress;
    private LinearLayout paymentsContainer;

    AddressSelectionDialog cardLocationDialog;
    LocationNotSupportedDialog locationNotSupportedDialog;
    List<CreditCardOrder> creditCardOrders;
    /**
     * Requests are kept in fields so onDestroy can cancel any still running.
     */
    String cardRepositoryKey;

    ServiceRequest versionRequest;
    ServiceRequest checkoutRequest;
    private ServiceRequest validationRequest;

    /**
     * Guard against sending the order twice: placeOrder sets it to false before checkout starts,
     * handleOrderResponse sets it back to true, and a failed delivery-fee response also sets it to
     * false.
     */
    private Boolean canSubmit = true;
    /**
     * Availability flags for payment groups; handlePaymentOptions only sets them to true, and
     * updatePaymentVisibility reads them.
     */
    private boolean hasOfflineMoney = false;
    private boolean hasOfflineCard = false;
    boolean hasOnlineCard = false;
    private boolean hasPaypal = false;

    /**
     * Armazena o valor anterior do Delivery Fee para comparar com o atual caso o usuário tenha mudado o endereço,
     * para caso tenham o mesmo valor, exibir uma mensagem diferente
     */
    BigDecimal previousDeliveryFee = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreState runs before initViews and before any update method because it guarantees
        // the order has a payment entry at index 0, which resetPaymentSelection, validateCheckout
        // and submitOrder read with get(0).
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_payment);
        restoreState(savedInstanceState);
        setupToolbar();
        initViews();

        // The same document field holds either a CPF or a CNPJ, so either check passing marks the
        // note checkbox and shows the stored value.
        Order order = OrderManager.getInstance().getOrder();
        // Se tiver um CPF ou CNPJ válido, mostrar
        if (DocumentValidator.isValidCpf(order.getCPF()) || DocumentValidator.isValidCnpj(order.getCPF())) {
            cpfNoteCheck.setChecked(true);
            cpfNoteValue.setVisibility(View.VISIBLE);
            cpfNoteValue.setText(order.getCPF());
        } else {
            cpfNoteCheck.setChecked(false);
            cpfNoteValue.setVisibility(View.GONE);
        }
        
        updateAddressViews();
        updateDiscount();
        updateTotal();

        // The version check and the delivery-fee request start here in parallel; their responses
        // arrive later through the listeners and may come in any order.
        requestAppVersion();

        this.requestOrderValidation(order);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Payment options load after onCreate has bound every view, because handlePaymentOptions
        // changes visibility of views that initViews looks up.
        loadPaymentOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackCheckoutView(OrderManager.getInstance().getOrder());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadPaymentOptions() {
        final Order order = OrderManager.getInstance().getOrder();
        ServiceRequest request = getWebClient().getPaymentOptions(order);
        request.addListener(new PreviewPaymentErrorCallback(this));
        request.addListener(new PreviewPaymentResponseCallback(this));
        request.execute();
    }

    void handlePaymentOptions(final JSONResponse response) {
        // Only a response with code "00" is parsed; for a null or failed response the flags stay
        // as they were and updatePaymentVisibility still runs, so the progress bar is hidden
        // either way.
        if (response != null && response.getCode().equals("00")) {
            List<PaymentType> paymentTypes = WebServiceParser.parseList("paymentOptions", PaymentType.class, response.getData());
            if (paymentTypes != null && !paymentTypes.isEmpty()) {

                // restaurantPaymentTypes is replaced wholesale on each successful response, so an
                // entry restored from the saved state is overwritten by the fresh list.
                if (restaurantPaymentTypes == null) {
                    restaurantPaymentTypes = new ArrayList<PaymentType>();
                }
                restaurantPaymentTypes.clear();
                restaurantPaymentTypes.addAll(paymentTypes);

                for (PaymentType item : paymentTypes) {
                    // Codes "1", "2" and "3" count only when they carry at least one
                    // PaymentOption; a type with an empty option list is ignored and leaves its
                    // flag false.
                    if (item.getCode().equalsIgnoreCase("1") && item.getPaymentOptions() != null && !item.getPaymentOptions().isEmpty()) {
                        hasOnlineCard = true;
                        onlineCardType = item;
                    } else if (item.getCode().equalsIgnoreCase("2") && item.getPaymentOptions() != null && !item.getPaymentOptions().isEmpty()) {
                        hasOfflineCard = true;
                        offlineCardType = item;
                    } else if (item.getCode().equalsIgnoreCase("3") && item.getPaymentOptions() != null && !item.getPaymentOptions().isEmpty()) {
                        // mostra botao dinheiro offline
                        hasOfflineMoney = true;
                        offlineMoneyType = item;
                    } else if (item.getCode().equalsIgnoreCase("4")) {
                        if (chequePaymentTypes == null) {
                            chequePaymentTypes = new ArrayList<PaymentType>();
                        }
                        chequePaymentTypes.add(item);
                    } else if (item.getCode().equalsIgnoreCase("5")) {
                        if (ticketPaymentTypes == null) {
                            ticketPaymentTypes = new ArrayList<PaymentType>();
                        }
                        ticketPaymentTypes.add(item);
                    } else if (item.getCode().equalsIgnoreCase("A")) {
                        hasPaypal = true;
                        paypalType = item;
                    }
                }
            }
        }

        updatePaymentVisibility();
        // The encryption parameter is fetched only when online card payment is offered; the
        // progress bar shown in fetchEncryptionKey is left to the listener to hide.
        if (hasOnlineCard) {
            fetchEncryptionKey();
        }
    }

    private void fetchEncryptionKey() {
        ServiceRequest request = getWebClient().getParameter("ifood.android.cc.encrypt");
        request.addListener(new SavedCardLoadHandler(this));
        paymentListProgress.setVisibility(View.VISIBLE);
        request.execute();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        String title = getResources().getString(R.string.tab_payment);
        // A "payment-toolbar-title-previous-orders" extra set to true swaps the default payment
        // title for the previous-orders title; a missing extras bundle keeps the default.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("payment-toolbar-title-previous-orders")) {
            title = getResources().getString(R.string.previous_orders_toolbar_title);
        }
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        switch (option.getItemId()) {
            // The Up button closes the screen with the same fade and slide pair used when leaving
            // it.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.open_fade, R.anim.close_slide_right);
                return true;
        }
        return super.onOptionsItemSelected(option);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        final Order order = OrderManager.getInstance().getOrder();
        // Only the first payment entry is saved; its change is stored separately as a double so
        // restoreState can rebuild the BigDecimal.
        if (order.getPayment() != null && order.getPayment().get(0) != null) {
            savedInstanceState.putSerializable("payment", order.getPayment().get(0));
            if (order.getPayment().get(0).getChange() != null) {
                savedInstanceState.putDouble("change", order.getPayment().get(0).getChange().doubleValue());
            }
        }
        if (restaurantPaymentTypes != null) {
            // Payment types are stored under keys ending in 0, 1, 2 and so on, with no count;
            // restoreState relies on these being consecutive and stops at the first missing index.
            for (int i = 0; i < restaurantPaymentTypes.size(); i++) {
                savedInstanceState.putSerializable("restaurantPaymentTypeList" + i, restaurantPaymentTypes.get(i));
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        Order order = OrderManager.getInstance().getOrder();
        if (savedInstanceState != null) {
            // With a saved payment, it either becomes the order's only entry or replaces entry 0;
            // the change defaults to 0 when no "change" key was saved, so a payment saved without
            // change comes back with change 0.
            PaymentOrder payment = (PaymentOrder) savedInstanceState.getSerializable("payment");
            if (payment != null) {
                if (order.getPayment() == null) {
                    order.setPayment(new ArrayList<PaymentOrder>());
                    order.getPayment().add(payment);
                } else {
                    order.getPayment().set(0, payment);
                }

                order.getPayment().get(0).setChange(new BigDecimal(savedInstanceState.getDouble("change", 0)));
            }
            if (restaurantPaymentTypes == null) {
                restaurantPaymentTypes = new ArrayList<PaymentType>();
            }
            restaurantPaymentTypes.clear();
            int position = 0;

            // Reads "restaurantPaymentTypeList0", then 1, 2 and so on until a key returns null;
            // three saved types mean keys 0 to 2 are read and key 3 ends the loop.
            Object item = savedInstanceState.getSerializable("restaurantPaymentTypeList" + position);
            while (item != null) {
                if (item instanceof PaymentType) {
                    restaurantPaymentTypes.add((PaymentType) item);
                }
                position++;
                item = savedInstanceState.getSerializable("restaurantPaymentTypeList" + position);
            }
        } else {
            // On a fresh start an empty PaymentOrder is added so that index 0 always exists for
            // later get(0) calls.
            if (order.getPayment() == null) {
                order.setPayment(new ArrayList<PaymentOrder>());
                order.getPayment().add(new PaymentOrder());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "ConfirmacaoPagamento");
    }

    private void initViews() {
        paypalButton = (LinearLayout) findViewById(R.id.preview_payment_paypal_button);
        paypalRadio = (RadioButton) findViewById(R.id.preview_payment_paypal_radio);
        paypalButton.setOnClickListener(paypalClickListener);

        onlineContainer = (LinearLayout) findViewById(R.id.preview_payment_online_container);
        onlineCardButton = (LinearLayout) findViewById(R.id.preview_payment_online_card_button);
        onlineCardButton.setOnClickListener(onlineCardClickListener);
        onlineCardRadio = (RadioButton) findViewById(R.id.preview_payment_online_card_radio);
        onlineCardText = (TextView) findViewById(R.id.preview_payment_online_card_text);

        offlineContainer = (LinearLayout) findViewById(R.id.preview_payment_offline_container);
        offlineCardButton = (LinearLayout) findViewById(R.id.preview_payment_offline_card_button);
        offlineCardButton.setOnClickListener(offlineCardClickListener);
        offlineCardRadio = (RadioButton) findViewById(R.id.preview_payment_offline_card_radio);
        offlineCardText = (TextView) findViewById(R.id.preview_payment_offline_card_text);
        offlineMoneyButton = (LinearLayout) findViewById(R.id.preview_payment_offline_money_button);
        offlineMoneyButton.setOnClickListener(offlineMoneyClickListener);
        offlineMoneyRadio = (RadioButton) findViewById(R.id.preview_payment_offline_money_radio);
        moneyChangeText = (TextView) findViewById(R.id.preview_payment_money_change);
        offlineChequeButton = (LinearLayout) findViewById(R.id.preview_payment_offline_cheque_button);
        offlineChequeButton.setOnClickListener(offlineChequeClickListener);
        offlineChequeRadio = (RadioButton) findViewById(R.id.preview_payment_offline_cheque_radio);
        offlineTicketButton = (LinearLayout) findViewById(R.id.preview_payment_offline_ticket_button);
        offlineTicketButton.setOnClickListener(offlineTicketClickListener);
        offlineTicketRadio = (RadioButton) findViewById(R.id.preview_payment_offline_ticket_radio);
        offlineTicketText = (TextView) findViewById(R.id.preview_payment_offline_ticket_text);

        LinearLayout voucherContainer = (LinearLayout) findViewById(R.id.preview_payment_voucher_container);
        voucherCheck = (CheckBox) findViewById(R.id.preview_payment_voucher_check);
        voucherValue = (TextView) findViewById(R.id.preview_payment_voucher_value);
        voucherContainer.setOnClickListener(voucherClickListener);

        LinearLayout cpfNoteContainer = (LinearLayout) findViewById(R.id.preview_payment_cpfnote_container);
        cpfNoteCheck = (CheckBox) findViewById(R.id.preview_payment_cpfnote_check);
        cpfNoteValue = (TextView) findViewById(R.id.preview_payment_cpfnote_value);
        cpfNoteContainer.setOnClickListener(cpfClickListener);

        restaurantLogo = (ImageView) findViewById(R.id.preview_payment_restaurant_logo);
        restaurantName = (TextView) findViewById(R.id.preview_payment_restaurant_name);
        restaurantCuisine = (TextView) findViewById(R.id.preview_payment_restaurant_cuisine);
        orderItemList = (LinearLayout) findViewById(R.id.preview_payment_order_item_list);

        deliveryFeeContainer = (LinearLayout) findViewById(R.id.preview_payment_delivery_fee_container);
        deliveryFeeText = (TextView) findViewById(R.id.preview_payment_delivery_fee);
        deliveryAddressText = (TextView) findViewById(R.id.preview_payment_delivery_address);
        deliveryComplementText = (TextView) findViewById(R.id.preview_payment_delivery_address_complement);
        totalText = (TextView) findViewById(R.id.preview_payment_total);
        modifyButton = (Button) findViewById(R.id.preview_payment_modify);
        changeAddressIcon = (ImageView) findViewById(R.id.change_address);

        modifyButton.setOnClickListener(modifyClickListener);

        discountContainer = (LinearLayout) findViewById(R.id.preview_payment_discount_container);
        discountText = (TextView) findViewById(R.id.preview_payment_discount);
        sendOrderButton = (Button) findViewById(R.id.preview_payment_send_order);
        sendOrderButton.setOnClickListener(sendOrderClickListener);

        scheduleOrderButton =  (Button) findViewById(R.id.preview_payment_schedule_order);
        scheduleOrderButton.setOnClickListener(scheduleClickListener);

        // In schedule-only mode the immediate send button is hidden and only the schedule button
        // remains.
        if(OrderManager.getInstance().isScheduleOnly()) {
            sendOrderButton.setVisibility(View.GONE);
        }

        paymentListProgress = (ProgressBar) findViewById(R.id.payment_list_progress);
        paymentsContainer = (LinearLayout) findViewById(R.id.payments_container);

        changeAddressIcon.setOnClickListener(new ConfirmClickListener(this));

        // The item list is built here, once per creation, from the order as it stands when the
        // screen opens.
        populateOrderItems();
    }

    public void showLocationSelector() {
        // The dialog is set to not locate the device, so the user picks an address by hand; the
        // chosen address comes back through cardLocationListener.
        cardLocationDialog = new AddressSelectionDialog();
        cardLocationDialog.setListener(cardLocationListener);
        cardLocationDialog.disableLocate();

        cardLocationDialog.show(getFragmentManager(), AddressSelectionDialog.class.getSimpleName());
        Bundle args = new Bundle();
        args.putSerializable("message", getResources().getString(R.string.home_card_location_selector_message_single_restaurant));
        cardLocationDialog.setArguments(args);
    }

    void checkRestaurantAvailability(final Address address) {
        // Searches for the current restaurant at the new address's location with the order's
        // takeaway setting, asking only for the first page in minimal form; a non-empty result
        // means the restaurant serves that location.
        RestaurantFilter filter = new RestaurantFilter();
        filter.setLocationId(address.getLocation().getLocationId());
        filter.setTogo(OrderManager.getInstance().getOrder().getTogo());
        filter.setRestaurantId(OrderManager.getInstance().getRestaurant().getId());
        filter.setPage(1);
        filter.setRestaurantId(OrderManager.getInstance().getRestaurant().getId());
        ServiceRequest request = getWebClient().findRestaurants(filter, "RESPONSE_MODE_MINIMAL");
        request.addListener(new PreviewErrorCallback(this, request));
        request.addListener(new PreviewAddressSaveCallback(this, address));
        request.execute();
    }

    void handleAvailabilityResponse(final JSONResponse response, final Address address) {
        // Responses that are null, not "00" or without data are ignored, so the address is neither
        // saved nor rejected in that case.
        if (response != null && response.getCode().equals("00") && response.getData() != null) {
            List<Restaurant> restaurants = WebServiceParser.parseList("list", Restaurant.class, response.getData());
            if (restaurants == null || restaurants.isEmpty()) {
                showLocationNotSupported(address);
            } else {
                // When the restaurant appears in the results, the address is stored, made the
                // order's address, and the screen is refreshed on the UI thread because this
                // handler may run on a request thread.
                AddressStore.getInstance().saveAddress(address, true);
                OrderManager.getInstance().getOrder().setAddress(address);
                runOnUiThread(new PreviewOrderUiRunnable(this));
            }
        }
    }

    private void showLocationNotSupported(Address address) {
        // The dialog is given the address, the restaurant name, a formatted order summary and the
        // two button labels, and reports back through PreviewDialogListener.
        locationNotSupportedDialog = LocationNotSupportedDialog.newInstance(address,
                OrderManager.getInstance().getRestaurant().getName(),
                TextFormatter.formatOrder(OrderManager.getInstance().getOrder()),
                getResources().getString(R.string.preview_payment_use_old_address),
                getResources().getString(R.string.preview_payment_search_new_address),
                6,
                new PreviewDialogListener(this));
        locationNotSupportedDialog.show(getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
    }

    private void updatePaymentVisibility() {
        // Online and PayPal groups depend only on their own flags, while the offline container
        // shows when any one of tickets, cheques, offline money or offline card is available.
        onlineContainer.setVisibility(hasOnlineCard ? View.VISIBLE : View.GONE);
        paypalButton.setVisibility(hasPaypal ? View.VISIBLE : View.GONE);

        boolean hasTickets = ticketPaymentTypes != null && !ticketPaymentTypes.isEmpty();
        boolean hasCheques = chequePaymentTypes != null && !chequePaymentTypes.isEmpty();
        boolean hasOffline = hasTickets || hasOfflineMoney || hasCheques || hasOfflineCard;
        offlineContainer.setVisibility(hasOffline ? View.VISIBLE : View.GONE);

        offlineCardButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
        offlineMoneyButton.setVisibility(hasOfflineMoney ? View.VISIBLE : View.GONE);
        offlineTicketButton.setVisibility(hasCheques ? View.VISIBLE : View.GONE);
        offlineChequeButton.setVisibility(hasOfflineCard ? View.VISIBLE : View.GONE);

        // The progress bar is hidden and the payment area shown even when no option is available,
        // which leaves an empty payment section.
        paymentListProgress.setVisibility(View.GONE);
        paymentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a separate PaymentType carrying the original's code, description and credit-card flag
     * but only the chosen option, so selectedPaymentType.getPaymentOptions().get(0) in submitOrder
     * is that option; with a null option the list is empty.
     */
    private PaymentType copyPaymentType(PaymentType originalType, PaymentOption selectedOption) {
        PaymentType newType = new PaymentType();
        if (originalType.getCode() != null) {
            newType.setCode(originalType.getCode());
        }
        if (originalType.getDescription() != null) {
            newType.setDescription(originalType.getDescription());
        }
        if (originalType.getCreditCard() != null) {
            newType.setCreditCard(originalType.getCreditCard());
        }
        newType.setPaymentOptions(new ArrayList<PaymentOption>());
        if (selectedOption != null) {
            newType.getPaymentOptions().add(selectedOption);
        }

        return newType;
    }

    /**
     * Clears every payment choice and restores default labels so exactly one method can be
     * selected afterwards; callers select again after calling it.
     */
    final void resetPaymentSelection() {
        selectedPaymentType = null;

        paypalRadio.setChecked(false);

        onlineCardRadio.setText(R.string.preview_payment_header_online_addcard);
        onlineCardRadio.setChecked(false);
        onlineCardText.setVisibility(View.GONE);

        offlineCardRadio.setText(R.string.preview_payment_header_offline_card);
        offlineCardRadio.setChecked(false);
        offlineCardText.setVisibility(View.GONE);
        selectedCreditCard = null;

        offlineTicketRadio.setText(R.string.preview_payment_header_offline_ticket);
        offlineTicketRadio.setChecked(false);
        offlineTicketText.setVisibility(View.GONE);

        // Change is reset to zero on the order itself, not only in the view, so validateCheckout
        // will not reject a stale change value.
        OrderManager.getInstance().getOrder().getPayment().get(0).setChange(new BigDecimal(0));
        moneyChangeText.setVisibility(View.GONE);
        moneyChangeText.setText("");
        offlineMoneyRadio.setChecked(false);

        offlineChequeRadio.setChecked(false);
    }

    /**
     * Sends the current order to the server for validation, with two listeners that receive the
     * request and this activity.
     */
    final void validateOrder() {
        final Order order = OrderManager.getInstance().getOrder();
        ServiceRequest request = getWebClient().validateOrder(order);
        request.addListener(new PreviewPaymentRequestCallback(this, request));
        request.addListener(new PreviewPaymentOrderCallback(this));
        request.execute();
    }

    void openPaypalCheckout(String token) {
        // The PayPal page opens inside PaypalWebviewActivity under request code 17, whose result
        // onActivityResult handles by selecting PayPal on RESULT_OK.
        String paypalLink = paypalUrl + token;
        Intent intent = new Intent(this, PaypalWebviewActivity.class);
        intent.putExtra("url", paypalLink);
        this.startActivityForResult(intent, 17);
    }

    final void openAddCreditCard() {
        Intent intent = new Intent(this, AddCreditCardActivity.class);
        // Request code 14; on RESULT_OK onActivityResult passes the returned card to
        // selectCreditCard.
        this.startActivityForResult(intent, 14);
    }

    void showCardSummary(CreditCardOrder card, String description) {
        // Takes the last four characters of the card number, so "4111222233334444" gives "4444";
        // the number must have at least four characters.
        String flag = (String) card.getNumber().subSequence(card.getNumber().length() - 4,
                card.getNumber().length());
        String message = getString(R.string.preview_payment_dialog_with_final,
                TextFormatter.capitalizeWords(description),
                flag);
        onlineCardRadio.setText(message);
        // Checking the radio only when unchecked avoids firing its change listener again when it
        // is already on.
        if (!onlineCardRadio.isChecked()) {
            onlineCardRadio.setChecked(true);
        }
        onlineCardText.setVisibility(View.VISIBLE);
    }

    final boolean hasCampaignCode() {
        return OrderManager.getInstance().getOrder().getCampaignCode() != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and the loading indicator hidden so no callback
        // touches this activity after it is gone.
        if (versionRequest != null) {
            versionRequest.cancel();
            hideLoading();
        }
        if (checkoutRequest != null) {
            checkoutRequest.cancel();
            hideLoading();
        }

        if (validationRequest != null) {
            validationRequest.cancel();
            hideLoading();
        }
    }

    /**
     * True only when the text parses and the change is strictly above the order total: with a
     * total of 50, "60" passes while "50" and "abc" fail.
     */
    final boolean isValidChange(String changeValue) {
        try {
            Order order = OrderManager.getInstance().getOrder();
            Double change = Double.parseDouble(changeValue);
            if (change > order.getTotalOrderValue().doubleValue() && change > 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error validating change");
        }
        return false;
    }

    /**
     * Returns 0 for text that does not parse, so "" or "12,5" both give 0.
     */
    final Double parseChangeValue(String changeValue) {
        Double change = 0d;
        try {
            change = Double.parseDouble(changeValue);
        } catch (Exception e) {
            change = 0d;
        }

        return change;
    }

    /**
     * Precondition: selectedPaymentType is non-null with at least one option, which
     * validateCheckout and selectCreditCard ensure on the usual paths.
     */
    final void submitOrder() {
        // Primeiro verifica se o botão não foi clicado várias vezes
        // Depois, verifica se os dados necessários para o envio estão lá
        if (canSubmit) {
            final Order order = OrderManager.getInstance().getOrder();

            // Wraps the single chosen option together with its type and stores it on payment entry
            // 0 before any branch runs, so placeOrder can read the type code.
            PaymentOption newPaymentOption = new PaymentOption(
                    selectedPaymentType.getPaymentOptions().get(0),
                    selectedPaymentType
                    );

            order.getPayment().get(0).setPaymentOption(newPaymentOption);

            boolean validForm = true;

            if (newPaymentOption.getPaymentType().getCode().equalsIgnoreCase("1")) {
                Log.d("iFood", "Pagamento com cart\u00e3o de cr\u00e9dito.");

                // Finds the restaurant's own code-"1" type, whose full option list replaces the
                // one-option copy on the payment once the card checks pass.
                PaymentType creditType = null;
                for (PaymentType mTypes : restaurantPaymentTypes) {
                    if (mTypes.getCode().equals("1")) {
                        creditType = mTypes;
                        break;
                    }
                }
                creditType.setCreditCard(true);

                // Missing CVV or holder document opens a dialog and returns with canSubmit still
                // true; the dialog listeners are expected to fill the value in so submitOrder can
                // run again.
                if (selectedCreditCard != null) {
                    if (selectedCreditCard.getCvv() == null) {
                        showCvvDialog();
                        return;
                    } else if (selectedCreditCard.getHolderDocument() == null) {
                        showCpfDialog();
                        return;
                    } else {
                        // Encryption reads the option picked in selectCreditCard. Any encryption
                        // failure is logged inside and the order still proceeds.
                        encryptCardForAdyen(order, selectedPaymentType.getPaymentOptions().get(0));

                        // The card, the full credit type, zero change, the delivery fee and the
                        // order total are written to payment entry 0, and the card is stored
                        // through CreditCardRepository.
                        order.getPayment().get(0).setCreditCardOrder(selectedCreditCard);
                        order.getPayment().get(0).getPaymentOption().setPaymentType(creditType);
                        order.getPayment().get(0).setChange(BigDecimal.valueOf(0));
                        order.getPayment().get(0).setDeliveryFee(order.getDeliveryFee());
                        order.getPayment().get(0).setValue(order.getTotalOrderValue());
                        new CreditCardRepository().save(selectedCreditCard);
                    }
                } else {
                    Toast.makeText(this, R.string.error_choosed_creditcard_problem, Toast.LENGTH_LONG).show();
                    validForm = false;
                }
            }

            //Adiciona identificador de transação do DysonSDK ao pedido
            if (selectedPaymentType.getCode().equals("A")) {
                RiskManager riskManager = RiskManager.getInstance();
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("ifood.gateway.paypal_risk_transaction_id", riskManager.getPairingId());
                if (order.getPayment().get(0).getAdditionalParameters() != null) {
                    order.getPayment().get(0).getAdditionalParameters().putAll(parameters);
                } else {
                    order.getPayment().get(0).setAdditionalParameters(parameters);
                }

                Log.d(TAG, "Dyson PairingID : " + riskManager.getPairingId());
            }

            // An online card payment with no selected card shows a toast and stops here; every
            // other path with a valid form goes on to checkout.
            if (validForm) {
                placeOrder(order);
            }
        }
    }

    /**
     * Encrypts card data only when the chosen option's gateway is "ADN" and a non-blank key is in
     * its gateway options; the result is stored under an additional-parameters key on payment
     * entry 0.
     */
    private void encryptCardForAdyen(Order order, PaymentOption option) {
        // encriptar os dados do cartão para o Adyen
        try {
            if (option.getGateway().equals("ADN")) {
                Log.d(TAG, "Adyen: Restaurant supports payment with Adyen");

                String publicKey = option.getGatewayOptions().get("ifood.gateway.adyen_encryptation_key");
                String generationTime = option.getGatewayOptions().get("ifood.gateway.adyen_generation_time");

                if (publicKey != null && !publicKey.trim().isEmpty()) {
                    String userExpireDate = selectedCreditCard.getExpireDate();
                    // Calendar.MONTH is zero-based, so an expiry month of 7 parses back as 6;
                    // adding 1 gives 7, and the padding below turns it into "07".
                    SimpleDateFormat inputSdf = new SimpleDateFormat("MM/yy");
                    Date expire = inputSdf.parse(userExpireDate);
                    Calendar expireCal = Calendar.getInstance();
                    expireCal.setTime(expire);
                    int expireYear = expireCal.get(Calendar.YEAR);
                    int expireMonth = expireCal.get(Calendar.MONTH) + 1;

                    String expireMonthString = String.valueOf(expireMonth);
                    if (expireMonth < 10) {
                        expireMonthString = "0" + String.valueOf(expireMonth);
                    }

                    // a data de geração vem em UTC
                    SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date generationDate = iso8601.parse(generationTime);

                    CardData data = new CardDataBuilder(generationDate)
                            .number(selectedCreditCard.getNumber())
                            .cvv(selectedCreditCard.getCvv())
                            .expiryMonth(expireMonthString)
                            .expiryYear(String.valueOf(expireYear))
                            .holderName(selectedCreditCard.getHolderName())
                            .build();
                    // Newline characters are stripped from the key before it is given to
                    // CardEncrypter.
                    CardEncrypter encrypter = new CardEncrypter(publicKey.replaceAll("\\n", ""));
                    String encryptedCard = encrypter.encrypt(data.toString());

                    // Montar dados de Pagamento Atualizados
                    Map<String, String> additionalParams = order.getPayment().get(0).getAdditionalParameters();
                    if (additionalParams == null) {
                        additionalParams = new HashMap<String, String>();
                    }
                    additionalParams.put("ifood.gateway.adyen_encripted_form", encryptedCard);

                    order.getPayment().get(0).setAdditionalParameters(additionalParams);
                } else {
                    Log.e(TAG, "Adyen Error: Received invalid public key from gateway for Adyen");
                }
            }
        } catch (EncryptionException e1) {
            Log.e(TAG, "Adyen Error: impossible to encrypt card data", e1);
        } catch (Exception e1) {
            Log.e(TAG, "Adyen Error: error preparing use Adyen", e1);
        }
    }

    void setSendEnabled(boolean isEnabled) {
        // Only clickability changes; the button keeps its look when disabled.
        sendOrderButton.setClickable(isEnabled);
    }

    /**
     * Asks whether to remove the voucher: yes goes to ResetOrderDiscountListener and no to
     * PaymentOptionConfirmListener.
     */
    final void showVoucherRemoveDialog() {
        new SafeMaterialDialogBuilder(this)
                .title(getString(R.string.warning))
                .titleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .content(getString(R.string.preview_payment_voucher_remove))
                .contentColor(ContextCompat.getColor(this, R.color.dialog_content_text_color))
                .positiveTextRes(R.string.dialog_yes)
                .positiveColor(ContextCompat.getColor(this, R.color.button_dialog_positive))
                .onPositive(new ResetOrderDiscountListener(this))
                .negativeTextRes(R.string.dialog_no)
                .negativeColor(ContextCompat.getColor(this, R.color.button_dialog_negative))
                .onNegative(new PaymentOptionConfirmListener(this))
                .show();
    }

    /**
     * Shown by validateCheckout when the application flag is null or false; it has only a dismiss
     * button.
     */
    private void showVersionDialog() {
        new SafeMaterialDialogBuilder(this)
                .title(getString(R.string.dialog_title_version))
                .titleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .content(getString(R.string.dialog_message_version))
                .contentColor(ContextCompat.getColor(this, R.color.dialog_content_text_color))
                .negativeTextRes(R.string.ok)
                .negativeColor(ContextCompat.getColor(this, R.color.button_dialog_negative))
                .show();
    }

    private void showCvvDialog() {
        // Single-field numeric dialog for the CVV; CvvConfirmClickListener receives the field and
        // the dialog, and the keyboard is forced open when it appears.
        final Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_singlefield);
        dialog.setTitle(null);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(R.string.dialog_title_credit_card);

        final EditText field = (EditText) dialog.findViewById(R.id.field);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);

        Button button = (Button) dialog.findViewById(R.id.ok);
        button.setOnClickListener(new CvvConfirmClickListener(this, field, dialog));

        Button button2 = (Button) dialog.findViewById(R.id.cancel);
        button2.setOnClickListener(new DismissDialogClickListener(this, dialog));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void showCpfDialog() {
        // Same layout as the CVV dialog but titled for the holder's document, with its own confirm
        // and cancel listeners.
        final Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_singlefield);
        dialog.setTitle(null);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(R.string.dialog_title_credit_card_cpf);

        final EditText field = (EditText) dialog.findViewById(R.id.field);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);

        Button button = (Button) dialog.findViewById(R.id.ok);
        button.setOnClickListener(new CpfConfirmClickListener(this, field, dialog));

        Button button2 = (Button) dialog.findViewById(R.id.cancel);
        button2.setOnClickListener(new CancelDialogClickListener(this, dialog));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Pre-fills the change amount with the given text; the checkbox listener receives the field
     * and the confirm listener gets both the field and the checkbox to decide the final value.
     */
    final void showChangeDialog(String changeValue) {
        final Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_money_change);
        dialog.setTitle(null);

        TextView title = (TextView) dialog.findViewById(R.id.money_change_title);
        title.setText(R.string.dialog_title_change);

        EditText field = (EditText) dialog.findViewById(R.id.money_change_field);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setText(changeValue);

        CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.money_change_checkbox);
        checkbox.setOnCheckedChangeListener(new CheckedChangeEnableTextListener(this, field));

        Button button = (Button) dialog.findViewById(R.id.ok);
        button.setOnClickListener(new ChangeValueConfirmListener(this, field, checkbox, dialog));

        Button button2 = (Button) dialog.findViewById(R.id.cancel);
        button2.setOnClickListener(new CancelChangeClickListener(this, dialog));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void populateOrderItems() {
        Order order = OrderManager.getInstance().getOrder();
        Restaurant restaurant = OrderManager.getInstance().getRestaurant();
        LayoutInflater inflater = LayoutInflater.from(this);

        // Only the first restaurant order's items are listed, with the restaurant's main food
        // type, name and logo in the header.
        restaurantCuisine.setText(TextFormatter.capitalize(restaurant.getMainFoodType().getDescription().trim().toLowerCase()));
        restaurantName.setText(restaurant.getName());
        ImageUtils.loadRestaurantLogo(this, restaurant.getLogoUrl(), restaurantLogo);

        orderItemList.removeAllViews();
        for (ItemOrder item : order.getRestaurantOrder().get(0).getItens()) {
            View view = inflater.inflate(R.layout.view_previous_order_item_row, null);

            TextView name = (TextView) view.findViewById(R.id.name);
            TextView garnish = (TextView) view.findViewById(R.id.garnish);
            TextView obs = (TextView) view.findViewById(R.id.obs);
            TextView price = (TextView) view.findViewById(R.id.price);
            price.setText(TextFormatter.formatCurrency(item.getTotalValue()));

            String qtd = "";
            // A quantity prefix appears only above one, so a quantity of 3 of "Pizza" shows "3x
            // Pizza" and a quantity of 1 shows "Pizza".
            if (item.getQty().intValue() > 1) {
                qtd = item.getQty() + "x ";
            }
            name.setText(qtd + item.getDescription());

            if (item.getChoices() != null && item.getChoices().size() > 0) {
                String garnishDescription = "";
                for (GarnishOrder garnishOrder : item.getChoices()) {
                    for (GarnishItemOrder garnishItem : garnishOrder.getGarnishItens()) {
                        if (garnishItem.getQty() != null && garnishItem.getQty().intValue() > 0) {
                            // Garnish quantities are stored for the whole line, so they are
                            // divided by the item quantity to show the amount per unit: 4
                            // garnishes on 2 items show "2x".
                            garnishDescription += (garnishItem.getQty().intValue() / item.getQty().intValue()) + "x " + garnishItem.getDescription() + "\n";
                        }
                    }
                }

                if (!garnishDescription.equals("")) {
                    // Lines are joined with a trailing newline, and the last one is cut off so "2x
                    // Cheese\n1x Bacon\n" becomes "2x Cheese\n1x Bacon".
                    garnishDescription = garnishDescription.substring(0, garnishDescription.lastIndexOf("\n"));

                    garnish.setText(garnishDescription);
                    garnish.setVisibility(View.VISIBLE);
                } else {
                    garnish.setText("");
                    garnish.setVisibility(View.GONE);
                }
            } else {
                garnish.setText("");
                garnish.setVisibility(View.GONE);
            }

            // A note made only of spaces counts as empty and hides the row.
            if (item.getObs() != null && !item.getObs().trim().equals("")) {
                obs.setText(item.getObs());
                obs.setVisibility(View.VISIBLE);
            } else {
                obs.setText("");
                obs.setVisibility(View.GONE);
            }

            orderItemList.addView(view);
        }
    }

    /**
     * Checks run in a fixed order: application flag, then a selected payment type, then the change
     * value, then the delivery fee; the first failure shows its message and returns false.
     */
    final boolean validateCheckout() {
        if (getApp().getFlag() != null && getApp().getFlag()) {
            if (selectedPaymentType == null) {
                Toast.makeText(this, R.string.preview_payment_error_invalid_selected_type, Toast.LENGTH_SHORT).show();
                return false;
            }
            final Order order = OrderManager.getInstance().getOrder();
            if (order != null && order.getPayment() != null && order.getPayment().get(0) != null) {
                // A change of 0 means no change is needed and passes; with a total of 50, a change
                // of 20 is rejected while 0 or 60 pass.
                Double change = (order.getPayment().get(0).getChange() == null ? 0d : order.getPayment().get(0).getChange().doubleValue());

                if (order.getTotalOrderValue().doubleValue() > change && change > 0) {
                    Toast.makeText(getBaseContext(), R.string.preview_payment_error_invalid_change_value, Toast.LENGTH_SHORT).show();
                    return false;
                } else if (order.getDeliveryFee() == null) {
                    showDeliveryFeeError();
                    return false;
                }
            } else {
                // A null order or no first payment entry fails silently without a message.
                return false;
            }
        } else {
            showVersionDialog();
            return false;
        }
        return true;
    }

    final void updateDiscount() {
        Order order = OrderManager.getInstance().getOrder();
        // A positive discount is shown in preference to a positive credit; when both are zero or
        // null the row is hidden.
        if (order.getDiscount() != null && order.getDiscount().doubleValue() > 0) {
            discountContainer.setVisibility(View.VISIBLE);
            discountText.setText(TextFormatter.formatCurrency(order.getDiscount()));
        } else if (order.getCredit() != null && order.getCredit().doubleValue() > 0) {
            discountContainer.setVisibility(View.VISIBLE);
            discountText.setText(TextFormatter.formatCurrency(order.getCredit()));
        } else {
            discountContainer.setVisibility(View.GONE);
            discountText.setText(TextFormatter.formatCurrency(0d));
        }

        // The voucher checkbox follows only whether a campaign code is set; the voucher value text
        // is cleared only in the unchecked case.
        if (!hasCampaignCode()) {
            voucherCheck.setChecked(false);
            voucherValue.setText("");
            voucherValue.setVisibility(View.GONE);
        } else {
            voucherCheck.setChecked(true);
        }
    }

    final void updateAddressViews() {
        Order order = OrderManager.getInstance().getOrder();

        deliveryAddressText.setText(getAddressLine());

        // Either a non-empty complement or a non-empty reference shows this view; without both it
        // is hidden.
        if ((order.getAddress().getCompl() != null && !order.getAddress().getCompl().isEmpty()) || (order.getAddress().getReference() != null && !order.getAddress().getReference().isEmpty())) {
            deliveryComplementText.setVisibility(View.VISIBLE);
            deliveryComplementText.setText(getComplementLine());
        } else {
            deliveryComplementText.setVisibility(View.GONE);
        }

        // Takeaway orders hide the delivery fee row; when the fee is null and the order is not
        // takeaway, the row keeps whatever visibility it already had.
        if (order.getTogo() != null && order.getTogo()) {
            deliveryFeeContainer.setVisibility(View.GONE);
        } else if (order.getDeliveryFee() != null) {
            deliveryFeeContainer.setVisibility(View.VISIBLE);
            deliveryFeeText.setText(TextFormatter.formatCurrency(order.getDeliveryFee()));
        }
    }

    final void updateTotal() {
        Order order = OrderManager.getInstance().getOrder();
        if (order.getTotalOrderValue() != null) {
            totalText.setText(TextFormatter.formatCurrency(order.getTotalOrderValue()));
        } else {
            totalText.setText(TextFormatter.formatCurrency(0d));
        }
    }

    private void requestAppVersion() {
        // The running version name is sent to the server; PaymentStatusHandler gets the result and
        // this request is kept so onDestroy can cancel it.
        String versionName = DiskCookApplication.getAppVersionName(PreviewPaymentActivity.this);
        versionRequest = getWebClient().checkVersion(versionName);
        versionRequest.addListener(new PaymentErrorCallback(this));
        versionRequest.addListener(new PaymentStatusHandler(this));
        versionRequest.execute();
    }

    void placeOrder(Order order) {
        // canSubmit is cleared before the request starts, so taps during checkout are ignored
        // until handleOrderResponse sets it back.
        canSubmit = false;
        String label = this.getString(R.string.application_name);
        order.setBrowser("Android");
        order.setSource("Android " + label);
        order.setVersion(DiskCookApplication.getAppVersionName(PreviewPaymentActivity.this));
        // The payment value is set again to the current total just before sending, so it matches
        // any fee or discount updated since selection.
        order.getPayment().get(0).setValue(order.getTotalOrderValue());

        // Card data is dropped from every payment that is not code "1", so a card picked before
        // switching methods is not sent.
        if (!"1".equalsIgnoreCase(order.getPayment().get(0).getPaymentOption().getPaymentType().getCode())) {
            order.getPayment().get(0).setCreditCardOrder(null);
        }

        checkoutRequest = getWebClient().checkout(order);
        checkoutRequest.addListener(new PaymentRequestCallback(this, order));
        checkoutRequest.addListener(new ProcessResponseHandler(this));
        checkoutRequest.execute();
    }

    void handleOrderResponse(final JSONResponse response) {
        // On "00" the order echoed back by the server is used for analytics, and only codes "1"
        // and "A" are also tracked as paid online.
        if (response != null && response.getCode().equals("00")) {
            Order order = WebServiceParser.parseObject("orderCheckout", Order.class, response.getData());

            AnalyticsTracker.trackTransactionOrder(order);

            String paymentTypeCode = getPaymentTypeCode(order);

            if ("1".equalsIgnoreCase(paymentTypeCode)) {
                AnalyticsTracker.trackOnlinePaid(getResources().getString(R.string.preview_payment_tracking_online_payment_type_card));
            } else if ("A".equalsIgnoreCase(paymentTypeCode)) {
                AnalyticsTracker.trackOnlinePaid(getResources().getString(R.string.preview_payment_tracking_online_payment_type_paypal));
            }

            Order savedOrder = OrderManager.getInstance().getOrder();

            // The shared order is cleared for the next purchase, but the delivery address is put
            // back so the user keeps it.
            Address previousAdress = savedOrder.getAddress();
            savedOrder.clear();
            savedOrder.setAddress(previousAdress);

            // Returns to MainPrimeActivity with flags marking that it came from payment, sets
            // result code 99 for the caller and closes this screen.
            Intent intent = new Intent(PreviewPaymentActivity.this, MainPrimeActivity.class);
            intent.putExtra("userTab", true);
            intent.putExtra("intent-from-payment", true);
            startActivity(intent);

            setResult(99);
            finish();
        }

        // canSubmit is set back to true on every response, so after a failed or null response the
        // user can try again.
        canSubmit = true;
    }

    /**
     * Walks payment, option and type with null checks and returns null if any link is missing or
     * there is no payment entry.
     */
    private String getPaymentTypeCode(Order order) {
        String code = null;

        if (order.getPayment() != null && !order.getPayment().isEmpty()) {
            PaymentOrder payment = order.getPayment().get(0);
            if (payment.getPaymentOption() != null) {
                PaymentOption option = payment.getPaymentOption();
                if (option.getPaymentType() != null && option.getPaymentType().getCode() != null) {
                    code = option.getPaymentType().getCode();
                }
            }
        }

        return code;
    }

    void requestOrderValidation(Order order) {
        // The fee request is skipped when OrderManager says it is not needed, leaving the fee
        // already on the order.
        if (OrderManager.getInstance().shouldRequestDeliveryFee()) {
            validationRequest = getWebClient().calculateDeliveryFee(order);
            validationRequest.addListener(new PaymentProgressCallback(this));
            validationRequest.addListener(new DeliveryFeeResponseHandler(this));
            validationRequest.execute();
        }
    }

    public void handleDeliveryFeeResponse(JSONResponse response) {
        Order order = OrderManager.getInstance().getOrder();

        // The response is used without a null check; any code other than "00" is treated as
        // failure.
        if (response.getCode().equals("00")) {
            Order deliveryFeeOrder = WebServiceParser.parseObject("orderDeliveryFee", Order.class, response.getData());
            // On success the server's fee result is merged into the shared order and sending is
            // enabled again.
            OrderManager.getInstance().updateOrder(deliveryFeeOrder);

            setSendEnabled(true);
            canSubmit = true;

            // previousDeliveryFee is non-null only after an address change; compareTo ignores
            // scale, so 5.0 against 5.00 counts as the same fee and shows the short message.
            if (previousDeliveryFee != null) {
                if (previousDeliveryFee.compareTo(deliveryFeeOrder.getDeliveryFee()) == 0) {
                    Toast.makeText(this, R.string.preview_payment_address_changed_same_fee, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getAddressChangedMessage(), Toast.LENGTH_LONG).show();
                }

                previousDeliveryFee = null;
            }
        } else {
            // On failure the fee is cleared so validateCheckout will block sending, and both the
            // button and canSubmit are disabled.
            order.setDeliveryFee(null);
            setSendEnabled(false);
            canSubmit = false;

            showDeliveryFeeError();
        }

        // Address, discount and total views are refreshed after either outcome so they show the
        // merged or cleared values.
        updateAddressViews();
        updateDiscount();
        updateTotal();
    }

    private void showDeliveryFeeError() {
        // The dialog cannot be cancelled, so the user must press its single button, handled by
        // ConfirmOrderListener.
        new SafeMaterialDialogBuilder(this)
                .titleRes(R.string.preview_payment_error_delivery_fee_title)
                .contentRes(R.string.preview_payment_error_delivery_fee_message)
                .positiveText(getString(R.string.preview_payment_error_delivery_fee_positive).toUpperCase())
                .onPositive(new ConfirmOrderListener(this))
                .cancelable(false)
                .show();
    }

    private String getAddressChangedMessage() {
        // The new fee is read from the shared order after updateOrder, so the message shows the
        // value just merged.
        return getResources().getString(R.string.preview_payment_address_changed_other_fee) + " " + TextFormatter.formatCurrency(OrderManager.getInstance().getOrder().getDeliveryFee());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An address returned with code 2 is checked against the restaurant's coverage before the
        // order uses it.
        if ( requestCode == 2 && resultCode == RESULT_OK ) {
            Log.e(TAG, "onActivityResult: RequestCode.ADDRESS_LIST, OK");
            Address address = (Address) intent.getSerializableExtra("address");
            if (address != null) {
                checkRestaurantAvailability(address);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: RequestCode.ADD_ADDRESS, OK");
            Address address = (Address) intent.getSerializableExtra("address");
            if (address != null) {
                // A newly picked address is opened in AddressAddActivity with address_mode 2 under
                // request code 3, and the branch below receives the completed address.
                Intent addIntent = new Intent(this, AddressAddActivity.class);

                addIntent.putExtra("address", address);
                addIntent.putExtra("address_mode", 2);
                startActivityForResult(addIntent, 3);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            Address address = (Address) intent.getSerializableExtra("address");
            // The completed address becomes the order's address at once, before the save request
            // returns.
            OrderManager.getInstance().getOrder().setAddress(address);
            ServiceRequest request = getWebClient().saveAddress(address);
            request.addListener(new PaymentCallbackHandler(this, request));
            request.addListener(new PreviewAddressCallback(this));
            request.execute();
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            // A returned card clears the current choice and is matched against the online options;
            // no card or a null card resets only the online card row.
            if (intent != null && intent.hasExtra("credit-card")) {
                CreditCardOrder card = (CreditCardOrder) intent.getSerializableExtra("credit-card");
                if (card != null) {
                    resetPaymentSelection();
                    selectCreditCard(card);
                } else {
                    onlineCardRadio.setText(R.string.preview_payment_header_online_addcard);
                    onlineCardRadio.setChecked(false);
                    onlineCardText.setVisibility(View.GONE);
                    selectedCreditCard = null;
                }
            } else {
                onlineCardRadio.setText(R.string.preview_payment_header_online_addcard);
                onlineCardRadio.setChecked(false);
                onlineCardText.setVisibility(View.GONE);
                selectedCreditCard = null;
            }
        } else if (requestCode == 17) {
            // Any PayPal return clears the current choice first, so a cancelled PayPal checkout
            // leaves nothing selected.
            resetPaymentSelection();

            if (resultCode == RESULT_OK) {
                selectedPaymentType = paypalType;
                paypalRadio.setChecked(true);
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                CreditCardOrder card = (CreditCardOrder) intent.getSerializableExtra("credit-card");
                selectCreditCard(card);
            }
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // A chosen schedule date is stored on OrderManager and the order is submitted right
            // away.
            Date scheduleDate = (Date) intent.getSerializableExtra("schedule-date");

            OrderManager.getInstance().setScheduleDate(scheduleDate);
            submitOrder();
        }
    }

    /**
     * Matches the card against the online card options and, on a match, makes a one-option copy of
     * onlineCardType the selected type.
     */
    void selectCreditCard(CreditCardOrder card) {
        resetPaymentSelection();

        String cardDescription = null;

        PaymentOption availableOption = new PaymentOption();
        Boolean validCard = false;
        if (onlineCardType == null || onlineCardType.getPaymentOptions() == null) {
            validCard = false;
        } else {
            for (PaymentOption option : onlineCardType.getPaymentOptions()) {
                // Options are tried in order and the first whose regex matches wins;
                // String.matches needs the whole number to match, so "4[0-9]{15}" accepts a
                // 16-digit number starting with 4 but not a 17-digit one.
                if (card.getNumber() != null && option.getCreditCardRegex() != null && card.getNumber().matches(option.getCreditCardRegex())) {
                    availableOption = option;
                    validCard = true;
                    cardDescription = option.getDescription();
                    break;
                }
            }
        }

        if (validCard) {
            // A matched option with no description still selects the card, but the radio label is
            // not updated.
            if (cardDescription != null) {
                showCardSummary(card, cardDescription);
            }

            selectedPaymentType = copyPaymentType(onlineCardType, availableOption);
            selectedCreditCard = card;
        } else {
            // With no online card type, no options or no matching regex, the selection stays
            // cleared and a toast is shown.
            Toast.makeText(this, R.string.preview_payment_error_invalid_card_selected, Toast.LENGTH_SHORT).show();
        }
    }

    public String getAddressLine() {
        Address address = OrderManager.getInstance().getOrder().getAddress();
        StringBuilder line = new StringBuilder();

        if (address.getLocation() != null) {
            Location location = address.getLocation();
            line.append(TextFormatter.capitalizeWords(address.getLocation().getAddress()));

            // The street number is added only when there is one and getRequireCompl() is false. A
            // typical result is "street, 10 - city - SP". With an empty city the result is
            // "street, 10 - SP", and with no location it is an empty string.
            if (!location.getRequireCompl() && address.getStreetNumber() != null) {
                line.append(", " + address.getStreetNumber());
            }

            line.append(" - ");

            String city = location.getCity();
            if (!city.isEmpty()) {
                line.append(TextFormatter.capitalizeWords(city) + " - ");
            }

            String state = location.getState();
            if (!state.isEmpty()) {
                line.append(state);
            }
        }

        return line.toString();
    }

    public String getComplementLine() {
        // Builds the complement line from the complement and then the reference, each capitalized
        // word by word and joined with ", "; a null or empty part is skipped.
        Address address = OrderManager.getInstance().getOrder().getAddress();
        StringBuilder line = new StringBuilder();

        if (address.getCompl() != null) {
            String complement = address.getCompl();
            if (!complement.isEmpty()) {
                line.append(TextFormatter.capitalizeWords(complement) + ", ");
            }
        }

        if (address.getReference() != null) {
            String reference = address.getReference();
            if (!reference.isEmpty()) {
                line.append(TextFormatter.capitalizeWords(reference));
            }
        }

        return line.toString();
    }
}
