/*
 * Confirms the cash-change dialog on PreviewPaymentActivity, turning the input field and checkbox
 * into the order's change amount and the activity's payment selection. There are three outcomes:
 * the checkbox takes priority, then a value the activity accepts through isValidChange, and
 * otherwise an error toast. Both accepted paths check the offline money radio, set
 * selectedPaymentType to offlineMoneyType and close the dialog. The rejected path clears
 * selectedPaymentType and keeps the dialog open. The change is stored on the first payment of the
 * OrderManager order.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

class ChangeValueConfirmListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    final EditText input;
    final CheckBox checkBox;
    final Dialog dialog;

    ChangeValueConfirmListener(PreviewPaymentActivity activity, EditText input, CheckBox checkBox, Dialog dialog) {
        super();
        this.owner = activity;
        this.input = input;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        OrderManager orderManager = OrderManager.getInstance();
        Order order = orderManager.getOrder();

        String text = this.input.getText().toString();
        // Ticking "no change" ignores the typed value; resetPaymentSelection zeroes the stored change.
        if (checkBox.isChecked()) {
            owner.resetPaymentSelection();

            owner.moneyChangeText.setText(owner.getString(R.string.preview_payment_no_change));
            owner.moneyChangeText.setVisibility(View.VISIBLE);
            owner.offlineMoneyRadio.setChecked(true);
            owner.selectedPaymentType = owner.offlineMoneyType;
            dialog.dismiss();
        } else if (owner.isValidChange(text)) {

            // The reset runs before the change is stored below, so whatever it does to the payment
            // cannot undo the new value.
            owner.resetPaymentSelection();
            Double change = owner.parseChangeValue(text);
            // Pattern "0" prints no decimals, so a parsed change of 50.75 is shown as 51
            // (DecimalFormat rounds half-even), while the full 50.75 goes into the order.
            NumberFormat format = new DecimalFormat("0");

            owner.moneyChangeText.setText(owner.getString(R.string.preview_payment_change_to, new Object[]{format.format(change)}));
            owner.moneyChangeText.setVisibility(View.VISIBLE);
            owner.offlineMoneyRadio.setChecked(true);

            order.getPayment().get(0).setChange(new BigDecimal(change.doubleValue()));
            owner.selectedPaymentType = owner.offlineMoneyType;
            dialog.dismiss();
        } else {
            // Invalid input hides the change text and zeroes the stored change, but the dialog
            // stays open for another try.
            owner.moneyChangeText.setText("0");
            owner.moneyChangeText.setVisibility(View.GONE);
            order.getPayment().get(0).setChange(new BigDecimal(0));
            Toast.makeText(owner.getBaseContext(), R.string.preview_payment_error_invalid_change, Toast.LENGTH_SHORT).show();
            owner.selectedPaymentType = null;
        }

    }
}
