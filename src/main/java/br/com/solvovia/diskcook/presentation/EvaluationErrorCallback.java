package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.request.ErrorCallback;

/**
 * Shows the server's refusal of the evaluation criteria request (for example an order already
 * evaluated).
 */
class EvaluationErrorCallback extends ErrorCallback {

    final EvaluationOrderActivity activity;

    EvaluationErrorCallback(EvaluationOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessages(String... messages) {
        BaseActivity.showInfoDialog(activity.getString(R.string.pending_evaluation_error_title), messages[0], activity);
    }
}
