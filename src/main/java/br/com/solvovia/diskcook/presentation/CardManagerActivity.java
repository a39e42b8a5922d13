/*
 * Shows a list of saved credit cards with an add-card footer and a mode toggle, and returns a card
 * to the caller. onCreate reads the restaurant's payment types and the current card from the
 * intent, wires the list, footer and adapter, then loadCards may start a web request whose
 * response goes to CardManagerCardsResponseHandler. Removal goes through a confirmation dialog,
 * and removeCard sends the same parameter request with a remove handler. Leaving by home or back
 * saves a non-null creditCard to CreditCardRepository and returns it under 'credit-card', while a
 * successful add result is passed straight through.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.CreditCardAdapter;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.restaurant.PaymentType;

import java.util.List;

public class CardManagerActivity extends BaseActivity {

    @Bind(R.id.card_list)
    protected ListView mCardListView;
    @Bind(R.id.card_list_progress)
    protected ProgressBar mLoading;

    CreditCardAdapter adapter;

    List<CreditCardOrder> cards;

    private List<PaymentType> paymentTypes;

    /**
     * Card handed in under 'credit-card'. It may be null, and then nothing is saved on exit and
     * the result carries a null extra.
     */
    CreditCardOrder creditCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_manager);
        ButterKnife.bind(this);

        // Unchecked cast of the serialized extra. loadCards iterates this list, so the caller must
        // supply 'restaurant-payments'.
        paymentTypes = (List<PaymentType>) getIntent().getSerializableExtra("restaurant-payments");
        creditCard = (CreditCardOrder) getIntent().getSerializableExtra("credit-card");

        this.adapter = new CreditCardAdapter(this);
        mCardListView.setOnItemClickListener(new CardManagerItemClickListener(this));

        // The footer is inflated with no parent, and addFooterView runs before setAdapter, which
        // older ListView versions require.
        View footer = getLayoutInflater().inflate(R.layout.view_item_card_footer, null);
        footer.setOnClickListener(new CardManagerAddClickListener(this));
        mCardListView.addFooterView(footer);

        mCardListView.setAdapter(adapter);

        setupToolbar();
        setupLockedDrawer();

        loadCards();
    }

    /**
     * Only the positive button removes the card, through a callback that holds the given card. Any
     * dismissal also runs the dismiss callback.
     */
    void showRemoveCardDialog(final CreditCardOrder card) {
        new SafeMaterialDialogBuilder(this)
                .setTitle(getString(R.string.preview_payment_remove_card_title))
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setMessage(getString(R.string.preview_payment_remove_card_message))
                .setMessageColor(ContextCompat.getColor(this, R.color.dialog_content_text_color))
                .setPositiveText(R.string.preview_payment_remove_card_remove)
                .setPositiveColor(ContextCompat.getColor(this, R.color.button_dialog_positive))
                .setPositiveCallback(new CardManagerRemoveConfirmCallback(this, card))
                .setNegativeText(R.string.preview_payment_remove_card_cancel)
                .setNegativeColor(ContextCompat.getColor(this, R.color.button_dialog_negative))
                .setDismissCallback(new CardManagerDismissDialogCallback(this))
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home saves and finishes, then falls through so the superclass also handles the item. The
        // menu-mode case sits after default but is still matched by its id.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (creditCard != null) {
                    new CreditCardRepository().save(creditCard);
                }
                setResult(RESULT_OK, new Intent().putExtra("credit-card", creditCard));
                finish();
                // falls through to the default handling

            default:
                return super.onOptionsItemSelected(item);

            case R.id.action_menu_mode:
                this.adapter.toggleMode();
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home-button path, so both ways out save the card and report it to the
        // caller.
        if (creditCard != null) {
            new CreditCardRepository().save(creditCard);
        }
        setResult(RESULT_OK, new Intent().putExtra("credit-card", creditCard));
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "GerenciadorCartao");
    }

    void openAddCard() {
        Intent intent = new Intent(this, AddCreditCardActivity.class);
        // Request code 14 is the one onActivityResult checks.
        startActivityForResult(intent, 14);
    }

    /**
     * Only a payment type with code "1" triggers the card request, and the first match wins.
     * Without one, the screen just tracks the opening with "0" and sends no request.
     */
    private void loadCards() {
        PaymentType paymentCreditCard = null;
        for (PaymentType paymentType : paymentTypes) {
            if (paymentType.getCode().equals("1")) {
                paymentCreditCard = paymentType;
                break;
            }
        }
        if (paymentCreditCard == null) {
            AnalyticsTracker.trackCardListOpened("0");
        } else {
            ServiceRequest request = getWebClient().getParameter("ifood.android.cc.encrypt");
            request.addCallback(new CardManagerCardsResponseHandler(this));
            // The spinner is made visible before execute, so it shows while the request is
            // pending.
            mLoading.setVisibility(View.VISIBLE);
            request.execute();
        }
    }

    /**
     * Sends the same parameter request as loadCards, but routes the response to a handler that
     * holds the card to remove.
     */
    void removeCard(CreditCardOrder card) {
        ServiceRequest request = getWebClient().getParameter("ifood.android.cc.encrypt");
        request.addCallback(new CardManagerRemoveResponseHandler(this, card));
        mLoading.setVisibility(View.VISIBLE);
        request.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful add passes the add screen's data up unchanged and closes this screen, which
        // skips the save done on back or home. Other results are ignored.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
