/*
 * Handles an order response for PreviewPaymentActivity. A successful response replaces the shared
 * order with the returned one. The first payment's additional parameters then decide between
 * opening the external checkout with a gateway token and simply selecting the paypal option.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.JSONUtils;

import java.util.Map;

import br.com.solvovia.diskcook.manager.OrderManager;

class PreviewPaymentOrderCallback extends ResponseListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentOrderCallback(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
		// Anything other than a non-null response with data and the code "00" is ignored.
		if(paramJSONResponse != null && paramJSONResponse.getData() != null && paramJSONResponse.getCode().equals("00")) {
			// Get order from response
			Order order = JSONUtils.parseObject("order", Order.class, paramJSONResponse.getData());
			
			if(order != null) {
				OrderManager.getInstance().setOrder(order);
				
				Map<String, String> params = order.getPayment().get(0).getAdditionalParameters();
				
				// There's a token
				if(params.containsKey("ifood.gateway.paypal_token")) {
					activity.openPaypalCheckout(params.get("ifood.gateway.paypal_token"));
				}
				// No token: just mark the option as selected
				else {
					activity.resetPaymentSelection();
					activity.paypalRadio.setChecked(true);
					activity.selectedPaymentType = activity.paypalType;
				}
			}
		}
	}
}
