package br.com.solvovia.diskcook.presentation.dialog;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.util.JSONUtils;

/**
 * The order priced with the voucher: accepted, its discount goes to the order and the code to the
 * listener; refused, the code is dropped and the error slot's message (the server's, or the
 * connection failure) stays in the dialog's field.
 */
class CouponResponseListener extends RequestListener {
    final CouponDialog dialog;
    final BaseActivity activity;

    CouponResponseListener(CouponDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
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
        }
    }

    @Override
    public void onError(String title, String message) {
        dialog.field.setError(message);
    }
}
