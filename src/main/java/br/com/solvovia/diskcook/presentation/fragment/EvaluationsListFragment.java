/*
 * Lists the user's evaluated orders from the last 180 days. onCreate builds an empty list and
 * adapter and sends the request at once, before any view exists. EvaluationsResponseHandler later
 * fills that shared list in place and switches the progress bar, list and empty layout. The
 * response may arrive before or after onCreateView, so the noEvaluations flag carries an empty
 * result over to the view when it is built.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.adapter.EvaluatedOrdersAdapter;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.request.ServiceRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluationsListFragment
  extends BaseFragment
{
  ListView evaluationsList;
  EvaluatedOrdersAdapter adapter;
  List<Order> evaluations;
  ProgressBar progressBar;
  LinearLayout emptyLayout;
  TextView emptyText;
  Boolean noEvaluations = Boolean.valueOf(false);
  
  @Override
  public void onCreate(Bundle savedInstance)
  {
    super.onCreate(savedInstance);
    
    // The adapter gets this same list instance, so responses must change it with clear and addAll
    // rather than replace it.
    evaluations = new ArrayList();
    adapter = new EvaluatedOrdersAdapter(getActivity(), evaluations);
    requestEvaluations();
  }
  
  public void requestEvaluations() {
    OrderFilter filter = new OrderFilter();
    filter.setDaysQty(Integer.valueOf(180));
    filter.setEvaluated(Boolean.valueOf(true));
    
    // This local variable shadows the evaluations field and holds the request, not the list. It is
    // also handed to the error callback so a retry can run the same request again.
    ServiceRequest evaluations = ((BaseActivity)getActivity()).getWebClient().requestOrders(filter);
    evaluations.setRequestListener(new EvaluationsErrorCallback(this, evaluations));
    evaluations.setResponseListener(new EvaluationsResponseHandler(this));
    evaluations.execute();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    
    View fragmentView = inflater.inflate(R.layout.fragment_evaluations_list, container, false);
    
    progressBar = ((ProgressBar)fragmentView.findViewById(R.id.progressBar));
    evaluationsList = ((ListView)fragmentView.findViewById(R.id.to_evaluate_list));
    emptyLayout = ((LinearLayout)fragmentView.findViewById(R.id.no_evaluations));
    emptyText = ((TextView)fragmentView.findViewById(R.id.no_eval_text));
    // Shows an empty state that was recorded by a response arriving before this view existed.
    if (noEvaluations.booleanValue())
      emptyLayout.setVisibility(View.VISIBLE);
    evaluationsList.setAdapter(adapter);
    evaluationsList.setOnItemClickListener(new EvaluatedOrderClickListener(this));
    
    return fragmentView;
  }
  
  /**
   * Removes in place each order whose evaluation is null. It uses the iterator so removal does not
   * throw ConcurrentModificationException, which means the list must be mutable. For example,
   * three orders with one evaluated leave a list of one.
   */
  final void removeUnevaluated(List<Order> list)
  {
    Iterator<Order> iterator = list.iterator();
    while (iterator.hasNext()) {
      Order currentOrder = iterator.next();
      if (currentOrder.getEvaluation() == null) {
        iterator.remove();
      }
    }
  }
}
