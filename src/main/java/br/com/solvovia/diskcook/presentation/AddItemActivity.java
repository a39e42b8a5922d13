/*
 * Shows one menu item so the user can pick a quantity and an observation, and then writes it into
 * the shared order. onCreate takes the menu item, order item and restaurant from the launching
 * intent or from saved state. It then either fetches the menu through the web client or goes
 * straight to showItem, which fills the views, works out prices and wires the buttons.
 * showLogoutDialog is the step that writes into OrderManager: it either updates an item already in
 * the order (observation-only mode) or adds this one, then closes with result 99. Back and home
 * close with result 90 when the screen came from a promotion.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.GarnishOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.request.ServiceRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddItemActivity extends BaseActivity {

    /**
     * When true, the screen edits an item already in the order: onCreate copies that item's
     * quantity and observation, and showLogoutDialog updates the item instead of adding a new one.
     */
    boolean justAddObservation;
    boolean openedFromPromotion;
    ItemOrder itemOrder;
    ItemMenu itemMenu;
    /**
     * Current quantity shown in mQuantity, starting at 1. It is copied into itemOrder as a
     * BigDecimal before prices are read or the item is saved.
     */
    Integer quantity = 1;
    TextView addButton;
    @Bind(R.id.valor_field)
    protected TextView mValue;
    TextView subButton;
    @Bind(R.id.add)
    protected Button mButtonAddToCart;
    @Bind(R.id.prod_logo)
    protected ImageView mItemImage;
    @Bind(R.id.item_name)
    protected TextView mItemName;
    @Bind(R.id.item_description)
    protected TextView mItemDescription;
    @Bind(R.id.item_garnish)
    protected TextView mItemGarnishes;
    @Bind(R.id.warning_pizza)
    protected TextView mWarning;
    @Bind(R.id.valor_unit_field)
    protected TextView mUnitValue;
    @Bind(R.id.qty_items_field)
    protected TextView mQuantity;
    @Bind(R.id.observations)
    protected EditText mObservations;
    Restaurant restaurant;
    @Bind(R.id.main_view)
    protected RelativeLayout mMainView;
    @Bind(R.id.progress)
    protected ProgressBar mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);

        // Binding has to follow setContentView, because every bound view is required and is looked
        // up in the inflated layout.
        ButterKnife.bind(this);

        setupToolbar();

        // A fresh start reads the intent extras. A recreation reads the keys written in
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                // Any absent extra leaves its field null. itemOrder and restaurant are both
                // dereferenced later without a check.
                itemMenu = (ItemMenu) getIntent().getSerializableExtra("ITEM_MENU");
                itemOrder = (ItemOrder) getIntent().getSerializableExtra("ITEM_ORDER");
                restaurant = (Restaurant) getIntent().getSerializableExtra("restaurant");
                openedFromPromotion = getIntent().getBooleanExtra("isOpenFromPromotion", false);
                justAddObservation = getIntent().getBooleanExtra("justAddObservation", false);
                if (justAddObservation) {
                    // intValueExact throws if the stored quantity has a fractional part or does
                    // not fit in an int. This branch also needs ITEM_ORDER to be present.
                    quantity = itemOrder.getQty().intValueExact();
                    if (itemOrder.getObs() != null && !itemOrder.getObs().isEmpty()) {
                        mObservations.setText(itemOrder.getObs());
                    }
                }
            }
        } else {
            // openedFromPromotion is not saved, so after recreation it is read from the intent again.
            openedFromPromotion = getIntent().getBooleanExtra("isOpenFromPromotion", false);
            itemMenu = (ItemMenu) savedInstanceState.get("ITEM_MENU");
            itemOrder = (ItemOrder) savedInstanceState.get("ITEM_ORDER");
            quantity = (Integer) savedInstanceState.get("ITEM_QTY");
            justAddObservation = savedInstanceState.getBoolean("justAddObservation", false);
            restaurant = (Restaurant) savedInstanceState.getSerializable("restaurant");
        }

        // Without a menu item, the content stays hidden behind the progress view until the fetched
        // menu is handled. requestMenu needs restaurant to be set.
        if (itemMenu == null) {
            requestMenu();
        } else {
            showItem();
        }
    }

    /**
     * Must run with itemMenu, itemOrder and restaurant all set, since it dereferences each of
     * them. It swaps the progress view for the content and re-attaches every click listener each
     * time it runs.
     */
    final void showItem() {
        mMainView.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        if (itemMenu != null && itemMenu.getDescription() != null) {
            getSupportActionBar().setTitle(itemMenu.getDescription());
        } else {
            getSupportActionBar().setTitle(getString(R.string.action_add_item));
        }
        // Quantity goes into the order item first, because the total and unit prices below are
        // read from it.
        itemOrder.setQty(new BigDecimal(quantity));
        mItemImage.setImageBitmap(null);
        if (itemMenu.getLogoUrl() != null && !"".equals(itemMenu.getLogoUrl())) {
            try {
                // Each path segment is URL-encoded on its own so the slashes stay as separators.
                // URLEncoder writes spaces as '+', which the last replace turns into %20. For
                // example, 'massa fresca/foto.jpg' becomes '/massa%20fresca/foto.jpg', which is
                // appended after the content URL and 'pratos'.
                String[] imagePath = itemMenu.getLogoUrl().split("/");
                String urlImage = "";
                for (String anImagePath : imagePath) {
                    urlImage += "/" + URLEncoder.encode(anImagePath, "UTF-8").replace(" ", "%20").replace("+", "%20");
                }

                String finalUrl = TextFormatter.getContentUrl(this) + "pratos" + urlImage;
                ImageLoader.getInstance().displayImage(finalUrl, mItemImage);
            } catch (Exception e) {
                e.printStackTrace();
                mItemImage.setVisibility(View.GONE);
            }

        } else {
            mItemImage.setVisibility(View.GONE);
        }

        mButtonAddToCart.setOnClickListener(new AddItemClickListener(this));

        mItemName.setText(itemMenu.getDescription());
        if (itemMenu.getDetails() != null && !"".equals(itemMenu.getDetails())) {
            mItemDescription.setText(itemMenu.getDetails());
        } else {
            mItemDescription.setVisibility(View.GONE);
        }

        boolean needGarnishOptions = itemMenu.getNeedChoices();
        if (!needGarnishOptions) {
            mItemGarnishes.setVisibility(View.GONE);
        } else {
            showGarnishes();
        }

        // isPrecoPorSabor starts true and becomes false only when the config's COBRANCA value is
        // exactly INDIVIDUAL. A null config or a missing key keeps it true.
        Map<String, String> config = restaurant.getConfig();
        boolean isPrecoPorSabor = true;
        if (config != null && config.containsKey("COBRANCA")) {
            if ("INDIVIDUAL".equals(config.get("COBRANCA"))) {
                isPrecoPorSabor = false;
            }
        }

        if (isPrecoPorSabor) {
            if (!hasFlavorChoices()) {
                mWarning.setVisibility(View.GONE);
            } else {
                mWarning.setVisibility(View.VISIBLE);
            }

            // In this mode the warning is visible only when hasFlavorChoices returns true. The
            // order item always goes through adjustForMoreExpensivePart before the totals below
            // are read.
            itemOrder.adjustForMoreExpensivePart();
        } else {
            mWarning.setVisibility(View.GONE);
        }

        mQuantity.setText(String.valueOf(quantity));
        String currencyString = TextFormatter.formatDecimalCurrency(itemOrder.getTotalValue());
        // Unit price is the total divided by the quantity, to two decimals with half-up rounding:
        // a total of 25.00 over 3 gives 8.33. The quantity must be non-zero, or divide throws.
        mUnitValue.setText(TextFormatter.formatDecimalCurrency(itemOrder.getTotalValue().divide(itemOrder.getQty(), 2, RoundingMode.HALF_UP)));
        mValue.setText(currencyString);
        mValue = (TextView) this.findViewById(R.id.valor_field);
        // Both quantity listeners receive this activity. They are attached again on every showItem
        // call.
        addButton = (TextView) this.findViewById(R.id.btn_item_add);
        addButton.setOnClickListener(new IncrementQuantityListener(this));
        subButton = (TextView) this.findViewById(R.id.btn_item_sub);
        subButton.setOnClickListener(new AddItemQuantityDecrementListener(this));
		
		/* se guantidade eh maior que 1 destrava o botao sub */
        if (Integer.parseInt(mQuantity.getText().toString()) > 1) {
            subButton.setEnabled(true);
        } else {
            subButton.setEnabled(false);
        }
    }

    /**
     * The fetched menu is handled by an AddItemResponseListener built with this activity.
     */
    private void requestMenu() {
        ServiceRequest request = getWebClient().fetchMenu(restaurant.getId());
        request.setResponseListener(new AddItemResponseListener(this));
        request.execute();
    }

    /**
     * Hands the response to a MenuTask run on the UI thread, so any view work it does happens on
     * the thread Android requires for views.
     */
    void onItemResponse(JSONResponse response) {
        runOnUiThread(new MenuTask(this, response));
    }

    /**
     * Writes the item into the shared order and then closes the screen. In observation-only mode,
     * it searches the first restaurant order for the first item whose code matches this one, and
     * updates only that item's observation and quantity. If no item matches, the order is left
     * unchanged. Otherwise it stores the quantity and observation on itemOrder, sets the
     * restaurant on OrderManager, adds the item, shows a toast and records an analytics event.
     */
    final void showLogoutDialog() {
        if (justAddObservation) {
            // A null text stores a null observation, and an empty field stores an empty string.
            String obs = mObservations.getText() == null ? null : mObservations.getText().toString();
            RestaurantOrder restaurantOrder = OrderManager.getInstance().getOrder().getRestaurantOrder().get(0);
            for (ItemOrder item : restaurantOrder.getItens()) {
                if (itemOrder.getCode().equals(item.getCode())) {
                    item.setObs(obs);
                    item.setQty(new BigDecimal(quantity));
                    break;
                }
            }
        } else {
            itemOrder.setQty(new BigDecimal(quantity));
            itemOrder.updateQuantity(itemOrder.getQty());
            String observation = null;
            if (mObservations.getText() != null) {
                observation = mObservations.getText().toString();
            }
            itemOrder.setObs(observation);

            OrderManager orderManager = OrderManager.getInstance();
            orderManager.setRestaurant(restaurant);
            orderManager.addItem(itemOrder);

            Toast.makeText(this, getString(R.string.add_item_add_to_cart, itemMenu.getDescription()), Toast.LENGTH_SHORT).show();

            // For a promotion, the recorded percentage is the absolute gap between the unit price
            // and the original price. For example, a unit price of 12 against an original price of
            // 10 gives 12/10*100-100 = 20, which is sent to trackPromoAdded as 20 after rounding.
            if (hasDiscount(itemMenu)) {
                BigDecimal originalPrice = itemMenu.getUnitPrice();
                BigDecimal potentialPrice = itemMenu.getUnitOriginalPrice();
                double discount = originalPrice.doubleValue() / potentialPrice.doubleValue() * 100 - 100;
                discount = Math.abs(discount);
                AnalyticsTracker.trackPromoAdded(restaurant, Math.round(discount));
            } else {
                AnalyticsTracker.trackItemAdded(restaurant);
            }
        }

        // The caller receives result code 99 in both modes. overridePendingTransition is called
        // right after finish so the closing animation is replaced.
        setResult(99);
        finish();
        overridePendingTransition(R.anim.open_fade, R.anim.close_fab);

        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    /**
     * True only when the original price exists and is strictly lower than the unit price, compared
     * as doubles. A null itemMenu or a null original price gives false.
     */
    private boolean hasDiscount(ItemMenu itemMenu) {
        if (itemMenu != null && itemMenu.getUnitOriginalPrice() != null) {
            BigDecimal originalPrice = itemMenu.getUnitOriginalPrice();
            BigDecimal potentialPrice = itemMenu.getUnitPrice();
            if (originalPrice.doubleValue() < potentialPrice.doubleValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fills the garnish text from itemOrder. showItem calls this only when the menu item needs
     * choices.
     */
    final void showGarnishes() {
        String garnishes = TextFormatter.describeGarnishes(itemOrder);
        mItemGarnishes.setText(garnishes);
    }

    /**
     * The proceed and cancel actions are handled by AddItemConfirmCallback and
     * AddItemCancelCallback, each built with this activity.
     */
    public void showReplaceOrderDialog() {
        new SafeMaterialDialogBuilder(this)
                .title(R.string.dialog_title_alreadyhasorder)
                .content(R.string.dialog_message_alreadyhasorder)
                .positiveText(R.string.proceed)
                .onPositive(new AddItemConfirmCallback(this))
                .negativeText(R.string.cancel)
                .onNegative(new AddItemCancelCallback(this))
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "AdicionarProduto");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home sets result 90 only when the screen was opened from a promotion; otherwise no
        // result is set here. The close_slide_right animation is used when the intent's
        // cameFromItemOption flag is true, and close_next otherwise.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (openedFromPromotion)
                    setResult(90);
                if (Boolean.valueOf(getIntent().getBooleanExtra("cameFromItemOption", false))) {
                    finish();
                    overridePendingTransition(R.anim.open_fade, R.anim.close_slide_right);
                } else {
                    finish();
                    overridePendingTransition(R.anim.open_fade, R.anim.close_next);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed, which finishes the activity. The
        // closing animation is then chosen the same way as for home.
        if (openedFromPromotion)
            setResult(90);
        super.onBackPressed();
        if (Boolean.valueOf(getIntent().getBooleanExtra("cameFromItemOption", false)))
            overridePendingTransition(R.anim.open_fade, R.anim.close_slide_right);
        else
            overridePendingTransition(R.anim.open_fade, R.anim.close_next);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones read in onCreate's restore branch. Quantity is stored as a
        // Serializable Integer and cast back there.
        super.onSaveInstanceState(outState);
        outState.putSerializable("ITEM_MENU", itemMenu);
        outState.putSerializable("ITEM_ORDER", itemOrder);
        outState.putSerializable("ITEM_QTY", quantity);
        outState.putBoolean("justAddObservation", justAddObservation);
        outState.putSerializable("restaurant", restaurant);
    }

    /**
     * Looks through the order item's choices for the flavor codes listed below. A null or empty
     * choice list gives false.
     */
    private boolean hasFlavorChoices() {
        boolean hasFlavor = false;
        List<GarnishOrder> garnishes = itemOrder.getChoices();
        Map<String, String> config = restaurant.getConfig();

        boolean isCobrancaIndividual = true;
        if (config != null && config.containsKey("COBRANCA")) {
            if ("INDIVIDUAL".equals(config.get("COBRANCA"))) {
                isCobrancaIndividual = false;
            }
        }

        if (garnishes != null && garnishes.size() > 0) {
            // any matching choice sets the result
            for (GarnishOrder g : itemOrder.getChoices()) {
                hasFlavor |= "SABOR2".equals(g.getCode())
                        || "SBR2".equals(g.getCode())
                        || "SABOR3".equals(g.getCode())
                        || "SBR3".equals(g.getCode())
                        || "SABOR4".equals(g.getCode())
                        || "SBR4".equals(g.getCode()) & isCobrancaIndividual;
            }
        }
        return hasFlavor;
    }
}
