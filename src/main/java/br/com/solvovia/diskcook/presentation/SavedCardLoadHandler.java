/*
 * Handles the response that supplies the key for locally saved cards, and decides what the online
 * card option on PreviewPaymentActivity shows. With a "00" code, the key goes into
 * cardRepositoryKey and a CreditCardRepository is asked for a card and for the card list. A found
 * card is passed to selectCreditCard; without one, the option becomes an add-card entry. Each "00"
 * path records an analytics view event and hides the payment list progress.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.json.JsonUtils;

import java.util.List;

class SavedCardLoadHandler extends ResponseCallback {

    final PreviewPaymentActivity owner;

    SavedCardLoadHandler(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        // Skipped for non-"00" responses or a finishing activity; a non-"00" response falls back to
        // the add-card option.
        if (response != null && response.getCode().equals("00") && !this.owner.isFinishing()) {
            // Stored on the activity, and also used for both lookups below.
            this.owner.cardRepositoryKey = JsonUtils.getValue("value", String.class, response.getData());
            CreditCardRepository repository = new CreditCardRepository();
            CreditCardOrder card = repository.getCard(this.owner.cardRepositoryKey);
            // getCard and getCards are separate lookups with the same key; a null list is treated
            // like an empty one below.
            List<CreditCardOrder> cards = repository.getCards(this.owner.cardRepositoryKey);

            // Fall back to the first stored card
            if (card == null && cards != null && !cards.isEmpty()) {
                card = cards.get(0);
            }

            if (card != null) {
                AnalyticsTracker.trackOnlinePaymentViewed(this.owner.getResources().getString(R.string.preview_payment_tracking_has_saved_card));
                this.owner.selectCreditCard(card);
            } else {
                AnalyticsTracker.trackOnlinePaymentViewed(this.owner.getResources().getString(R.string.preview_payment_tracking_no_saved_card));
                // Unchecked, and with its card text hidden, the option now offers to add a card.
                this.owner.onlineCardRadio.setText(R.string.preview_payment_header_online_addcard);
                this.owner.onlineCardRadio.setChecked(false);
                this.owner.onlineCardText.setVisibility(View.GONE);
            }

            // The progress indicator is hidden once the card is chosen.
            this.owner.paymentListProgress.setVisibility(View.GONE);
        } else if (!this.owner.isFinishing()) {
            // Null responses also land here; the views end up as in the no-saved-card case, but no
            // analytics event is recorded.
            this.owner.onlineCardRadio.setText(R.string.preview_payment_header_online_addcard);
            this.owner.onlineCardRadio.setChecked(false);
            this.owner.onlineCardText.setVisibility(View.GONE);
            this.owner.paymentListProgress.setVisibility(View.GONE);
        }

    }
}
