/*
 * Receives the card picked in the edit dialog opened from the payment-error alert. It shows the
 * card summary when the failed order has a payment description, then puts the card on the shared
 * order and places that order again.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.CreditCardSelectionListener;

import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;

class EditCardResultListener implements CreditCardSelectionListener {

    final DialogEditListener owner;
    EditCardResultListener(DialogEditListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onCardSelected(CreditCardOrder card) {
        // Each link of the chain is checked, so a missing option or description only skips the
        // summary; the card is still applied below.
        if (this.owner.owner.order.getPayment() != null && this.owner.owner.order.getPayment().get(0) != null && this.owner.owner.order.getPayment().get(0).getPaymentOption() != null && this.owner.owner.order.getPayment().get(0).getPaymentOption().getDescription() != null) {
            this.owner.owner.owner.showCardSummary(card, this.owner.owner.order.getPayment().get(0).getPaymentOption().getDescription());
        }

        OrderManager.getInstance().getOrder().getPayment().get(0).setCreditCardOrder(card);
        // The order placed is the one held by OrderManager, not the order kept by
        // PaymentRequestCallback.
        Order order = OrderManager.getInstance().getOrder();
        this.owner.owner.owner.selectedCreditCard = card;
        this.owner.owner.owner.placeOrder(order);
    }
}
