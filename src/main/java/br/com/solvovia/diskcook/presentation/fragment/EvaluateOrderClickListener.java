/*
 * Opens the order evaluation screen when an order is picked in the user area's evaluations card,
 * and passes the chosen order in the intent.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Intent;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.EvaluationOrderActivity;
import br.com.solvovia.diskcook.presentation.view.OrderSelectionListener;

import com.miretec.webservice.model.order.Order;

class EvaluateOrderClickListener
  implements OrderSelectionListener
{
  final UserAreaFragment fragment;

  EvaluateOrderClickListener(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onOrderSelected(Order order)
  {
    AnalyticsTracker.trackCustomEvent("MyArea", "Avali", "0");
    Intent evaluationsIntent = new Intent(this.fragment.getActivity(), EvaluationOrderActivity.class);
    evaluationsIntent.putExtra("order", order);
    // The activity starts the screen, not the fragment, so the result for request code 11 arrives
    // in the host activity's onActivityResult.
    this.fragment.getActivity().startActivityForResult(evaluationsIntent, 11);
  }
}
