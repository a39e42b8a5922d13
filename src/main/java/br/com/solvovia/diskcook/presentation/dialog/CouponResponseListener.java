package br.com.solvovia.diskcook.presentation.dialog;

import android.text.TextUtils;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.util.JSONUtils;

/**
 * The order priced with the voucher: accepted, its discount goes to the order and the code to the
 * listener; refused, the code is dropped and the server's message stays in the dialog.
 */
class CouponResponseListener extends RequestListener {
    final CouponDialog dialog;
    final BaseActivity activity;
    private String messages;

    CouponResponseListener(CouponDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onMessages(String... messages) {
        this.messages = TextUtils.join("\n", messages);
    }

    @Override
    public void onFinish(JSONResponse response) {
        activity.hideLoading();
        if (response != null && "00".equals(response.getCode())) {
            OrderManager.getInstance().updateOrder(JSONUtils.parseObject("orderDeliveryFee", Order.class, response.getData()));
            if (dialog.listener != null) {
                dialog.listener.onValueEntered(dialog.code);
            }
            dialog.dismiss();
        } else {
            OrderManager.getInstance().getOrder().setCampaignCode(null);
            dialog.field.setError(messages);
        }
    }

    @Override
    public void onError(String title, String message) {
        activity.showRetryDialog(title, message, null);
    }
}
