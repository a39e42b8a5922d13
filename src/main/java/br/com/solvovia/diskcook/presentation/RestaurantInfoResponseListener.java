/*
 * Applies one page of evaluations from the response to the restaurant info screen. On a "00" code
 * it fills the criteria averages once, groups the new evaluations into the list, records the total
 * count from page 1 and refreshes the adapter. Otherwise it shows an error toast and, after page
 * 1, steps the page back.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.EvaluationFilter2;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

/**
 * Listener for the evaluations request. Handles the response.
 */
class RestaurantInfoResponseListener extends ResponseListener {


    /** Restaurant info activity. */
    final RestaurantInfoActivity activity;

    /**
     * Basic constructor.
     */
    RestaurantInfoResponseListener(RestaurantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // Cleared before any check so the scroll listener can request again, even after an error.
        activity.loading = false;
        if (response != null && "00".equals(response.getCode())) {
            if (activity.evaluations.isEmpty()) {
                // EVALUATION AVERAGES ARE ONLY USED WHILE THE LIST IS STILL EMPTY
                List<EvaluationItem> tempEvaluations = JSONUtils.getList("evaluationsAverages", EvaluationItem.class, response.getData());
                activity.evaluations.addAll(EvaluationFilter2.filterEvaluations(tempEvaluations));

                activity.addCriteriaRows();
                activity.updateEvaluationCount();
            }

            List<Evaluation> items = JSONUtils.getList("evaluations", Evaluation.class, response.getData());
            activity.groupEvaluations(items);

            if (activity.page == 1) {
                // The scroll listener loads another page only while page * 30 < loadedCount; e.g.
                // a quantity of 75 allows pages 2 and 3 but not 4, since 3 * 30 = 90 is not below
                // 75.
                activity.loadedCount = JSONUtils.getValue("quantity", Integer.class, response.getData());
            }
            activity.evaluationAdapter.notifyDataSetChanged();
        } else {
            if (activity.page == 1) {
                Toast.makeText(activity, R.string.restaurant_evaluation_error_retrieve_evaluations, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.restaurant_evaluation_error_retrieve_more_evaluations, Toast.LENGTH_LONG).show();
                // Undoes the scroll listener's increment so the same page is requested again on
                // the next scroll.
                activity.page--;
            }
        }
    }

}
