/*
 * Drives the checkout screen that the cart's payment path leads to, reading back the singleton
 * order and the orders the test server has stored. Small helpers wrap the common gestures: payCash
 * for the change dialog, chequeCheckout for an order at the cheque-taking restaurant, and
 * assertOfflineRow for each offline row. Tests move through payment choices, the voucher and CPF
 * dialogs, address change with its fee, and sending or scheduling. Async steps (server checks,
 * token fetches, placing orders) are all awaited on a visible effect before asserting. Tests that
 * send an order then inspect serverOrders() to confirm what the server received.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Checkout (PreviewPaymentActivity) reached from the cart: payment, voucher, CPF, address, sending and scheduling. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CheckoutTestBase {

    /**
     * Reads the live singleton order, so every assertion sees the latest change from the screens.
     */
    static Order order() {
        return OrderManager.getInstance().getOrder();
    }

    /** The change dialog of the cash row, with the value typed and OK pressed. */
    static Dialog payCash(PreviewPaymentActivity pay, String change) {
        // Opens the change dialog and fills it. The dialog is returned so the caller can check
        // whether it stayed open after OK.
        AppRunner.tap(pay.findViewById(R.id.preview_payment_offline_money_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.money_change_field)).setText(change);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void cashTakesOnlyChangeAboveTheTotal() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();

        // A change of 20 does not exceed the total: the screen shows a toast, keeps the dialog
        // open and leaves selectedPaymentType null.
        Dialog dialog = payCash(pay, "20");
        assertEquals(pay.getString(R.string.preview_payment_error_invalid_change), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(pay.selectedPaymentType);

        ((EditText) dialog.findViewById(R.id.money_change_field)).setText("100");
        // Pressing OK again with 100 closes the dialog and selects the cash type, code "3".
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("3", pay.selectedPaymentType.getCode());
        assertTrue(pay.offlineMoneyRadio.isChecked());
        // compareTo is used here rather than equals: equals would also compare scale, so 100
        // against a stored 100.00 would fail even though the values match.
        assertEquals(0, new BigDecimal(100).compareTo(order().getPayment().get(0).getChange()));
        assertEquals(pay.getString(R.string.preview_payment_change_to, "100"), pay.moneyChangeText.getText().toString());
    }

    @Test
    public void cardOnDeliveryIsChosenFromItsRow() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();
        // The row the restaurant's card-on-delivery type ("2") shows.
        View row = pay.findViewById(R.id.preview_payment_offline_cheque_button);
        assertEquals(View.VISIBLE, row.getVisibility());
        // One tap on the row both selects type "2" and checks its radio.
        AppRunner.tap(row);
        assertEquals("2", pay.selectedPaymentType.getCode());
        assertTrue(pay.offlineChequeRadio.isChecked());
    }

    @Test
    public void chequeIsChosenByTheLabelOfItsPickerRow() throws Exception {
        PreviewPaymentActivity pay = chequeCheckout();
        AppRunner.tap(pay.findViewById(R.id.preview_payment_offline_ticket_button));
        // The cheque row opens a picker dialog tagged "TicketSelect" with one row per cheque
        // option.
        LinearLayout cheques = (LinearLayout) fragmentDialog(pay, "TicketSelect").findViewById(R.id.dialog_ticket_payment_list);
        // The tap goes to the label view inside the first row, not the row itself, and must still
        // select type "4".
        AppRunner.tap(cheques.getChildAt(0).findViewById(R.id.payment_name_check));
        assertEquals("4", pay.selectedPaymentType.getCode());
        assertTrue(pay.offlineTicketRadio.isChecked());
    }

    @Test
    public void aPickerOpenAsTheScreenTurnsClosesAndOpensAgain() throws Exception {
        PreviewPaymentActivity pay = chequeCheckout();
        AppRunner.tap(pay.findViewById(R.id.preview_payment_offline_ticket_button));
        fragmentDialog(pay, "TicketSelect");
        // As a rotation does: the screen is made again from its saved state, dialog included.
        Bundle state = new Bundle();
        // The saved Bundle is built by hand and passed to setup, just as the system would do when
        // the screen is recreated.
        pay.onSaveInstanceState(state);
        final PreviewPaymentActivity turned = Robolectric.buildActivity(PreviewPaymentActivity.class, pay.getIntent()).setup(state).get();
        // Pending fragment transactions run first, so a restored dialog would already be attached
        // when findFragmentByTag looks for it.
        turned.getFragmentManager().executePendingTransactions();
        // The picker does not come back after the screen is recreated; it has to be opened again.
        assertNull(turned.getFragmentManager().findFragmentByTag("TicketSelect"));
        // The new screen reloads its cheque options, and the row is tapped only once they are
        // back; the reopened picker then lists one option.
        await("payment options", () -> turned.chequePaymentTypes != null && !turned.chequePaymentTypes.isEmpty());
        AppRunner.tap(turned.findViewById(R.id.preview_payment_offline_ticket_button));
        assertEquals(1, ((LinearLayout) fragmentDialog(turned, "TicketSelect").findViewById(R.id.dialog_ticket_payment_list)).getChildCount());
    }

    /** Checkout at Cantina da Nonna, the one seed restaurant that takes cheques. Its menu stays out of the cache: RestaurantMenuTest fetches it first. */
    private PreviewPaymentActivity chequeCheckout() throws Exception {
        OrderManager.getInstance().setRestaurant(restaurant(3));
        OrderManager.getInstance().addItem(new ItemOrder(dish(menu(3), "301")));
        OrderManager.getInstance().setAddress(place(1L, 100L));
        return openCheckout();
    }

    /** Each offline row: shown or not, and its label. */
    static void assertOfflineRow(PreviewPaymentActivity pay, int row, int radio, int visibility, String label) {
        assertEquals(label, visibility, pay.findViewById(row).getVisibility());
        assertEquals(label, ((TextView) pay.findViewById(radio)).getText().toString());
    }

    @Test
    public void offlineRowsShowTheKindsTheRestaurantTakesAndSendTheChosenOption() throws Exception {
        // Cozinha da Vila (card on delivery, cash, meal vouchers) takes orders on weekdays from 11:00 to 15:00.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        // The clone keeps today's minutes and seconds; only the hour becomes 12.
        Calendar noon = (Calendar) now.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // A do-while always moves at least one day, so a Monday today still lands on next Monday.
        // From a Friday it goes Sat, Sun, Mon, for example. The server clock is then advanced by
        // exactly that gap.
        do {
            noon.add(Calendar.DAY_OF_MONTH, 1);
        } while (noon.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        server.advanceClock(noon.getTimeInMillis() - now.getTimeInMillis());
        fillCart(6, "601");
        final PreviewPaymentActivity pay = openCheckout();
        // Each label follows the kind the restaurant takes, not the row's id: the card row shows
        // the meal voucher and the ticket row stays hidden.
        assertOfflineRow(pay, R.id.preview_payment_offline_card_button, R.id.preview_payment_offline_card_radio, View.VISIBLE, "Vale-refeição");
        assertOfflineRow(pay, R.id.preview_payment_offline_cheque_button, R.id.preview_payment_offline_cheque_radio, View.VISIBLE, "Cartão na entrega");
        assertOfflineRow(pay, R.id.preview_payment_offline_ticket_button, R.id.preview_payment_offline_ticket_radio, View.GONE, "Cheque");

        // The vouchers' row offers the vouchers only, one row each.
        AppRunner.tap(pay.findViewById(R.id.preview_payment_offline_card_button));
        // The voucher picker, tagged "CardSelect", lists two options; tapping the second sends the
        // code "VRB" to the server.
        LinearLayout vouchers = (LinearLayout) fragmentDialog(pay, "CardSelect").findViewById(R.id.dialog_ticket_payment_list);
        assertEquals(2, vouchers.getChildCount());
        AppRunner.tap(vouchers.getChildAt(1));
        assertTrue(pay.offlineCardRadio.isChecked());
        pay.findViewById(R.id.preview_payment_send_order).performClick();
        await("order placed", pay::isFinishing);
        assertEquals("VRB", serverOrders().get(0).getPayment().get(0).getPaymentOption().getCode());
    }

    @Test
    public void untickedCpfIsNotSent() throws Exception {
        fillCart(1, "101");
        final PreviewPaymentActivity pay = openCheckout();
        View cpfRow = pay.findViewById(R.id.preview_payment_cpfnote_container);
        // The first tap opens the CPF dialog, and a valid CPF ticks the box. The second tap
        // unticks it.
        AppRunner.tap(cpfRow);
        enter(fragmentDialog(pay, "CpfDialog"), "529.982.247-25");
        AppRunner.tap(cpfRow);
        assertFalse(pay.cpfNoteCheck.isChecked());
        payCash(pay, "100");
        pay.findViewById(R.id.preview_payment_send_order).performClick();
        await("order placed", pay::isFinishing);
        // The CPF stays stored in the order but unsent: the server's copy has none.
        assertNull(serverOrders().get(0).getCPF());
    }

    @Test
    public void sendingPlacesTheOrderOnTheServerAndEmptiesTheCart() throws Exception {
        fillCart(1, "101");
        final PreviewPaymentActivity pay = openCheckout();
        payCash(pay, "100");
        pay.findViewById(R.id.preview_payment_send_order).performClick();
        await("order placed", pay::isFinishing);

        // The finished checkout sets result 99 and starts the home screen with the "userTab"
        // extra.
        assertEquals(99, shadowOf(pay).getResultCode());
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainPrimeActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("userTab", false));
        // The cart is emptied after sending, but the address stays on the order for the next one.
        assertTrue(order().isEmpty());
        assertNotNull(order().getAddress());
        List<Order> placed = serverOrders();
        assertEquals(1, placed.size());
        assertEquals("101", placed.get(0).getRestaurantOrder().get(0).getItens().get(0).getCode());
        assertEquals(0, new BigDecimal(100).compareTo(placed.get(0).getPayment().get(0).getChange()));
    }

    @Test
    public void payPalSelectsOnlyWhenItsPageReturnsOk() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();
        // Both return pages finish the page screen, but only the second selects: the first leaves
        // result CANCELED and no choice.
        for (String end : new String[]{"finaliza-pedido", "processa-pagamento"}) {
            AppRunner.tap(pay.findViewById(R.id.preview_payment_paypal_button));
            // The page opens only after the token arrives from the server, so the test waits for
            // the started intent.
            await("PayPal token", () -> shadowOf(pay).peekNextStartedActivityForResult() != null);
            PaypalWebviewActivity page = opened(pay, PaypalWebviewActivity.class, 17);
            WebView web = (WebView) page.findViewById(R.id.paypal_webview);
            // The token comes from the order's first payment parameters; the loaded page must
            // carry it as the token query value.
            String token = order().getPayment().get(0).getAdditionalParameters().get("ifood.gateway.paypal_token");
            assertEquals("https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout&useraction=commit&token=" + token,
                    shadowOf(web).getLastLoadedUrl());
            // PayPal's redirect back to the shop.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pedidos.example/pedido/" + end);
            assertTrue(page.isFinishing());
            returnTo(pay, page);
            if (end.equals("finaliza-pedido")) {
                assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
                assertNull(pay.selectedPaymentType);
                assertFalse(pay.paypalRadio.isChecked());
            }
        }
        assertEquals("A", pay.selectedPaymentType.getCode());
        assertTrue(pay.paypalRadio.isChecked());
    }

    @Test
    public void voucherIsCheckedByTheServerAppliedAndRemoved() throws Exception {
        fillCart(1, "101", "105");
        PreviewPaymentActivity pay = openCheckout();
        BigDecimal total = order().getTotalOrderValue();
        View voucherRow = pay.findViewById(R.id.preview_payment_voucher_container);

        AppRunner.tap(voucherRow);
        // The server check is asynchronous, so the test waits for the field error instead of
        // asserting right after enter.
        final EditText field = enter(fragmentDialog(pay, "CouponDialog"), "NADA");
        await("refusal", () -> field.getError() != null);
        assertEquals("Cupom inválido.", field.getError().toString());
        assertNull(order().getCampaignCode());

        field.setText("BEMVINDO5");
        fragmentDialog(pay, "CouponDialog").findViewById(R.id.ok).performClick();
        await("discount", () -> pay.voucherCheck.isChecked());
        assertEquals("BEMVINDO5", pay.voucherValue.getText().toString());
        assertEquals(TextFormatter.formatCurrency(new BigDecimal("5.00")),
                ((TextView) pay.findViewById(R.id.preview_payment_discount)).getText().toString());
        // With the total saved before the voucher, applying it must lower the order total by
        // exactly 5.
        assertEquals(0, total.subtract(new BigDecimal(5)).compareTo(order().getTotalOrderValue()));

        AppRunner.tap(voucherRow);
        // Tapping the checked voucher row asks to remove it. After confirming, the total must
        // return to its old value and the code must clear.
        confirmLatestDialog();
        await("total without discount", () -> total.compareTo(order().getTotalOrderValue()) == 0);
        assertNull(order().getCampaignCode());
        assertFalse(pay.voucherCheck.isChecked());
        assertEquals(View.GONE, pay.findViewById(R.id.preview_payment_discount_container).getVisibility());
    }

    @Test
    public void receiptCpfIsTakenOnlyWhenValid() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();
        AppRunner.tap(pay.findViewById(R.id.preview_payment_cpfnote_container));
        Dialog dialog = fragmentDialog(pay, "CpfDialog");

        // An invalid CPF leaves the order without one and the box unticked; the field's error
        // explains why.
        EditText field = enter(dialog, "12345678900");
        assertEquals(pay.getString(R.string.error_invalid_cpf), field.getError().toString());
        assertNull(order().getCPF());
        assertFalse(((CheckBox) pay.findViewById(R.id.preview_payment_cpfnote_check)).isChecked());

        // The same dialog takes the valid CPF, stores it in the order as typed, with its dots and
        // dash, ticks the box and shows the value.
        enter(dialog, "529.982.247-25");
        assertEquals("529.982.247-25", order().getCPF());
        assertTrue(((CheckBox) pay.findViewById(R.id.preview_payment_cpfnote_check)).isChecked());
        assertEquals("529.982.247-25", ((TextView) pay.findViewById(R.id.preview_payment_cpfnote_value)).getText().toString());
    }

    @Test
    public void anotherAddressTheRestaurantServesTakesItsOwnFee() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();
        BigDecimal oldFee = order().getDeliveryFee();
        // place(5L, 80L) is the second saved address the dialog lists, and choosing it must change
        // the fee.
        final Address other = place(5L, 80L);
        pay.findViewById(R.id.change_address).performClick();
        final Dialog choice = fragmentDialog(pay, "AddressSelectionDialog");
        final LinearLayout saved = (LinearLayout) choice.findViewById(R.id.card_address_selection_list);
        // The list fills asynchronously and is read only once both saved addresses are in.
        await("saved addresses", () -> saved.getChildCount() == 2);
        // Both fit in the card, so it offers no "Ver mais endereços".
        assertEquals(View.GONE, choice.findViewById(R.id.card_address_selection_more).getVisibility());
        // The newest saved address comes first.
        saved.getChildAt(0).performClick();
        // Address and fee update in separate steps, so the wait needs both: the new address id and
        // a fee different from the old one.
        await("new fee",
 () -> order().getAddress().getAddressId().equals(other.getAddressId())
                && order().getDeliveryFee().compareTo(oldFee) != 0);
        assertTrue(((TextView) pay.findViewById(R.id.preview_payment_delivery_address)).getText().toString()
                .contains(TextFormatter.capitalizeWords(other.getLocation().getAddress())));
        assertEquals(TextFormatter.formatCurrency(order().getDeliveryFee()),
                ((TextView) pay.findViewById(R.id.preview_payment_delivery_fee)).getText().toString());
    }

    @Test
    public void scheduledOrderGoesForADateTheServerOffered() throws Exception {
        fillCart(1, "101");
        final PreviewPaymentActivity pay = openCheckout();
        // Payment is chosen first, because the scheduled order is sent right after the date is
        // picked.
        payCash(pay, "100");
        pay.findViewById(R.id.preview_payment_schedule_order).performClick();
        final ScheduleOrderActivity schedule = opened(pay, ScheduleOrderActivity.class, 20);
        await("dates", () -> schedule.scheduleDates != null);

        RecyclerView days = (RecyclerView) schedule.findViewById(R.id.schedule_order_day_list);
        RecyclerView hours = (RecyclerView) schedule.findViewById(R.id.schedule_order_hour_list);
        // Next with nothing chosen shows the error toast and stays on the screen.
        schedule.findViewById(R.id.schedule_order_next).performClick();
        assertEquals(schedule.getString(R.string.schedule_order_error), ShadowToast.getTextOfLatestToast());
        itemAt(days, 0).findViewById(R.id.schedule_item).performClick();
        itemAt(hours, 0).findViewById(R.id.schedule_item).performClick();

        // The date picked from the first day and first hour must be one the server offered.
        Date chosen = schedule.selectedDate;
        assertTrue(schedule.scheduleDates.contains(chosen));
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.schedule_order_time_info).getVisibility());
        schedule.findViewById(R.id.schedule_order_next).performClick();
        returnTo(pay, schedule);

        await("order placed", pay::isFinishing);
        // The server receives exactly the chosen date once checkout finishes.
        assertEquals(chosen, serverOrders().get(0).getDate());
    }
}
