/*
 * Maps a request's lifecycle onto the hosting BaseActivity's loading UI. It shows a delivery-tax
 * loading message on start, progress texts on messages, hides the loading on finish, and shows a
 * retry dialog that receives the stored request on error. The owner's context must be a
 * BaseActivity, or every hook fails on the cast.
 */
package br.com.solvovia.diskcook.presentation.view;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class PreviousOrdersRequestListener extends RequestListener {
	final CardPreviousOrders owner;
	final ServiceRequest request;

	PreviousOrdersRequestListener(CardPreviousOrders owner, ServiceRequest request) {
        this.owner = owner;
        this.request = request;
    }

	@Override
	public void onStart() {
		((BaseActivity) owner.getContext()).showLoadingMessage(owner.getContext().getString(R.string.preview_order_calculating_delivery_tax));
	}

	@Override
	public void onMessage(String... messages) {
		((BaseActivity) owner.getContext()).showLoadingText(messages);
	}

	@Override
	public void onFinish(JSONResponse response) {
		((BaseActivity) owner.getContext()).hideLoading();
	}

	@Override
	public void onError(String title, String message) {
		((BaseActivity) owner.getContext()).showRetryDialog(title, message, request);
	}
}
