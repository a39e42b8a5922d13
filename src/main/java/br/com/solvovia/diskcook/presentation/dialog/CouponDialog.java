/*
 * Shows a one-field dialog for a voucher code. On OK the trimmed code is written into the shared
 * order held by OrderManager, and the delivery-fee request is sent with that order.
 * CouponResponseListener then reads this dialog's code and field to accept or refuse the code.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Asks for a voucher code and applies it: the order is priced again with the code, and only a
 * code the server accepts reaches the listener.
 */
public class CouponDialog extends BaseDialog implements View.OnClickListener {
    ValueListener listener;
    EditText field;
    /**
     * Kept after OK so that CouponResponseListener can hand it to the listener on success.
     */
    String code;

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_singlefield);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.coupon_dialog_title);
        field = (EditText) dialog.findViewById(R.id.field);
        field.setHint(R.string.coupon_dialog_hint);
        dialog.findViewById(R.id.ok).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Any view other than OK, that is cancel, just closes the dialog.
        if (view.getId() != R.id.ok) {
            dismiss();
            return;
        }
        code = field.getText().toString().trim();
        // An empty or all-space code stops here, and no request is sent.
        if (code.isEmpty()) {
            field.setError(getString(R.string.coupon_dialog_empty));
            return;
        }
        Order order = OrderManager.getInstance().getOrder();
        // Written into the live order before the request; a refused response clears it again.
        order.setCampaignCode(code);
        // The host activity must be a BaseActivity, or this cast fails.
        BaseActivity activity = (BaseActivity) getActivity();
        ServiceRequest request = activity.getWebClient().calculateDeliveryFee(order);
        request.addListener(new CouponResponseListener(this, activity));
        request.execute();
    }
}
