/*
 * Drives online card payment from end to end against the server replacement. The first test
 * follows checkout into the card form, submits a series of inputs that each fail on one field,
 * then submits a good one. It then checks what the repository and the customer's preference file
 * hold, and sends the order. The second test seeds two cards directly through the repository,
 * keyed by the server's encryption parameter. It then removes one card in the card manager and
 * picks the other. Both tests run on a cart holding dish 101, filled by the base class.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Online card payment: a new card from the form, and the saved cards' manager. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardTest extends CheckoutTestBase {

    /** Fills the form and presses save; returns the field that shows an error, or null. */
    static EditText save(AddCreditCardActivity form, String number, String month, String year, String cvc, String cpf) {
        // The holder name is fixed, so between calls only the five other fields vary.
        form.mCreditCardNumber.setText(number);
        form.mCreditCardHolderName.setText("JOANA LIMA");
        form.mCreditCardMonth.setText(month);
        form.mCreditCardYear.setText(year);
        form.mCreditCardCvc.setText(cvc);
        form.mCreditCardDocument.setText(cpf);
        // Errors are cleared first, so that a message left over from an earlier call is not read
        // as this call's result.
        for (EditText field : new EditText[]{form.mCreditCardNumber, form.mCreditCardMonth, form.mCreditCardCvc, form.mCreditCardDocument}) {
            field.setError(null);
        }
        form.findViewById(R.id.add_credit_card_save).performClick();
        // Fields are checked in a fixed order and the first one with an error is returned. The
        // year has no entry in this list, because the test expects a bad year to be reported on
        // the month field.
        for (EditText field : new EditText[]{form.mCreditCardNumber, form.mCreditCardMonth, form.mCreditCardCvc, form.mCreditCardDocument}) {
            if (field.getError() != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * Builds a card the way the repository stores it: a fixed holder, document and expiry, and no
     * security code.
     */
    static CreditCardOrder card(String number, String brand) {
        CreditCardOrder card = new CreditCardOrder();
        card.setNumber(number);
        card.setCodeIfood(brand);
        card.setHolderName("JOANA LIMA");
        card.setHolderDocument("52998224725");
        card.setExpireDate("12/35");
        return card;
    }

    @Test
    public void newCardIsCheckedStoredEncryptedAndPaysTheOrder() throws Exception {
        fillCart(1, "101");
        final PreviewPaymentActivity pay = openCheckout();
        // With no card saved yet, the online radio shows the add-card label.
        assertEquals(pay.getString(R.string.preview_payment_header_online_addcard), pay.onlineCardRadio.getText().toString());
        AppRunner.tap(pay.findViewById(R.id.preview_payment_online_card_button));
        final AddCreditCardActivity form = opened(pay, AddCreditCardActivity.class, 14);

        assertEquals(form.mCreditCardNumber, save(form, "4111111111111112", "12", "35", "123", "52998224725"));
        assertEquals(form.mCreditCardMonth, save(form, "4111111111111111", "13", "35", "123", "52998224725"));
        assertEquals(form.mCreditCardMonth, save(form, "4111111111111111", "12", "20", "123", "52998224725"));
        assertEquals(form.mCreditCardCvc, save(form, "4111111111111111", "12", "35", "12", "52998224725"));
        assertEquals(form.mCreditCardDocument, save(form, "4111111111111111", "12", "35", "123", "12345678900"));
        // Null means no field was flagged, so the form goes on to store the card and finish with
        // RESULT_OK.
        assertNull(save(form, "4111111111111111", "12", "35", "123", "52998224725"));
        await("card saved", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The card is read back with the key that checkout loaded, so the form and checkout refer
        // to the same stored list. The number is kept in full, but the security code is not kept.
        List<CreditCardOrder> stored = new CreditCardRepository().getCards(pay.cardRepositoryKey);
        assertEquals(1, stored.size());
        assertEquals("4111111111111111", stored.get(0).getNumber());
        assertNull(stored.get(0).getCvv());
        // The cards live in a preference file named by the MD5 of the customer's e-mail.
        SharedPreferences cards = app.getSharedPreferences(TextFormatter.md5("joana@example.com"), 0);
        String raw = cards.getString("SETTING_CREDITCARDS", "");
        // The stored value exists, but it holds no readable part of the card number.
        assertFalse(raw.isEmpty() || raw.contains("4111"));
        // The card's token is stored under a name that a plain hash of the number doesn't give.
        assertEquals(2, cards.getAll().size());
        assertFalse(cards.contains("SETTING_CREDITCARD_TOKEN_" + TextFormatter.md5("4111111111111111")));

        // Delivering the form's result makes checkout select the new card and show its last four
        // digits on the radio.
        returnTo(pay, form);
        assertEquals("4111111111111111", pay.selectedCreditCard.getNumber());
        assertTrue(pay.onlineCardRadio.isChecked());
        assertTrue(pay.onlineCardRadio.getText().toString().endsWith("1111"));

        // The server opens the card the app encrypted with the gateway key before it takes the order.
        pay.findViewById(R.id.preview_payment_send_order).performClick();
        await("order placed", pay::isFinishing);
        Order placed = serverOrders().get(0);
        // The server keeps only a masked form of the number, with its last four digits.
        assertEquals("**** 1111", placed.getPayment().get(0).getCreditCardOrder().getNumber());
    }

    @Test
    public void savedCardIsRemovedAndAnotherChosen() throws Exception {
        fillCart(1, "101");
        // The repository key is the value of this server parameter, so the cards seeded here are
        // the ones checkout finds when it loads.
        String key = (String) call(client.getParameter("ifood.android.cc.encrypt")).getData().get("value");
        new CreditCardRepository().saveCard(card("4111111111111111", "VISA"), key);
        new CreditCardRepository().saveCard(card("5555555555554444", "MASTERCARD"), key);
        PreviewPaymentActivity pay = openCheckout();
        // Of the two seeded cards, the one saved last is the one selected.
        assertEquals("5555555555554444", pay.selectedCreditCard.getNumber());

        AppRunner.tap(pay.findViewById(R.id.preview_payment_online_card_button));
        final CardManagerActivity manager = opened(pay, CardManagerActivity.class, 13);
        await("cards", () -> manager.adapter.getCount() == 2);
        ListView list = (ListView) manager.findViewById(R.id.card_list);
        // The row under the cards adds one.
        AppRunner.tap(list.getChildAt(2));
        opened(manager, AddCreditCardActivity.class, 14);

        // This menu action puts the list in removal mode, where tapping row 1 asks for
        // confirmation instead of choosing the card.
        shadowOf(manager).clickMenuItem(R.id.action_menu_mode);
        AppRunner.tap(list.getChildAt(1));
        confirmLatestDialog();
        await("card removed", () -> manager.adapter.getCount() == 1);
        // After the removal, the manager's current card falls back to the one left, and the
        // repository also holds just one card.
        assertEquals("4111111111111111", manager.creditCard.getNumber());
        assertEquals(1, new CreditCardRepository().getCards(key).size());

        // Toggling the mode again makes a tap choose row 0 and finish the manager.
        shadowOf(manager).clickMenuItem(R.id.action_menu_mode);
        AppRunner.tap(list.getChildAt(0));
        assertTrue(manager.isFinishing());
        returnTo(pay, manager);
        assertEquals("4111111111111111", pay.selectedCreditCard.getNumber());
        assertNotNull(pay.selectedPaymentType);
        assertTrue(pay.onlineCardRadio.getText().toString().endsWith("1111"));
        // A saved card keeps no security code: sending asks it.
        pay.findViewById(R.id.preview_payment_send_order).performClick();
        assertEquals(pay.getString(R.string.dialog_title_credit_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
