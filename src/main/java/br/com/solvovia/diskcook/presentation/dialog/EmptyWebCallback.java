package br.com.solvovia.diskcook.presentation.dialog;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestCallback;

/**
 * Request callback that ignores every event.
 */
class EmptyWebCallback extends RequestCallback {
	
	final CreditCardDialog dialog;
	
	EmptyWebCallback(final CreditCardDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
     * Every event is dropped, so this callback shows nothing to the user for messages, completion
     * or results.
     */
    @Override
    public void onMessages(final String... messages) {
        // Do nothing
    }

    @Override
    public void onMessage(final String message, final String cancel) {
        // Do nothing
    }

    @Override
    public void onComplete() {
        // Do nothing
    }

    @Override
    public void onResult(final JSONResponse response) {
        // Do nothing
    }

}
