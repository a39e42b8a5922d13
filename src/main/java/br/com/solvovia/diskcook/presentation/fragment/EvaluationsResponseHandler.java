/*
 * Applies the evaluated-orders response to the list fragment's fields. Only code "00" counts as
 * success. The parsed orders are cut down to those with an evaluation, then copied into the
 * adapter's list, or recorded as an empty result when none remain.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

class EvaluationsResponseHandler
  extends ResponseListener
{
  final EvaluationsListFragment fragment;

  EvaluationsResponseHandler(EvaluationsListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(JSONResponse dataResponse)
  {
    // Once the views exist, the spinner is hidden and the list shown for every response,
    // including failures and null.
    if (this.fragment.progressBar != null) {
      this.fragment.progressBar.setVisibility(View.GONE);
      this.fragment.evaluationsList.setVisibility(View.VISIBLE);
    }
    if ((dataResponse != null) && ("00".equals(dataResponse.getCode())))
    {
      // removeUnevaluated removes through an iterator, so the list returned by parseList has to
      // support removal.
      List response = JSONUtils.parseList("orderList", Order.class, dataResponse.getData());
      this.fragment.removeUnevaluated(response);
      if (response.size() > 0)
      {
        // These null checks cover a response that arrives before onCreateView. The data still
        // reaches the list and adapter, which exist from onCreate onward.
        if (this.fragment.emptyLayout != null) {
          this.fragment.emptyLayout.setVisibility(View.GONE);
        }
        this.fragment.evaluations.clear();
        this.fragment.evaluations.addAll(response);
        this.fragment.adapter.notifyDataSetChanged();
      }
      else
      {
        // Kept so that onCreateView can show the empty layout if its view is built after this
        // response.
        this.fragment.noEvaluations = Boolean.valueOf(true);
        if ((this.fragment.emptyLayout != null) && (this.fragment.emptyText != null)) {
          this.fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
