/*
 * Shows loading while the evaluation criteria load. On a response with code "00" it reads the
 * "evaluationCriteria" list from the data and asks the activity for one row per criterion in the
 * criteriaList layout. Errors open a retry dialog for the same request.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

/**
 * Loading and retry for the evaluation criteria request. On "00" it adds one rating row per
 * criterion to the criteria list.
 */
class EvaluationSuccessCallback extends RequestListener {

    final EvaluationOrderActivity activity;
    /**
     * Handed to the retry dialog so the same request can be sent again.
     */
    final ServiceRequest request;

    EvaluationSuccessCallback(EvaluationOrderActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onFinish(JSONResponse response) {
        activity.hideLoading();
        // A null response or any other code adds no rows. Loading is hidden either way.
        if (response != null && "00".equals(response.getCode())) {
            LinearLayout criteriaList = (LinearLayout) activity.findViewById(R.id.criteriaList);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // One inflater and one parent layout are shared by all rows, which are added in the
            // list's order.
            for (EvaluationCriteria criteria : JSONUtils.getList("evaluationCriteria", EvaluationCriteria.class, response.getData())) {
                activity.addCriteriaRow(criteriaList, inflater, criteria);
            }
        }
    }

    @Override
    public void onError(String title, String message) {
        // Retrying resends the stored request.
        activity.showRetryDialog(title, message, request);
    }
}
