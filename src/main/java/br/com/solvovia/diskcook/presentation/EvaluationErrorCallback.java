package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.request.ErrorCallback;

/**
 * Error side of the evaluation criteria request. Its refusal (for example an order already
 * evaluated) reaches the error slot, where EvaluationSuccessCallback shows it once.
 */
class EvaluationErrorCallback extends ErrorCallback {

    final EvaluationOrderActivity activity;

    EvaluationErrorCallback(EvaluationOrderActivity activity) {
        this.activity = activity;
    }
}
