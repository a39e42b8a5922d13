/*
 * Clears the previous-orders loading flag and then hands the response to the fragment.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;

class PreviousOrdersResponseTask
  implements Runnable
{
  final PreviousOrdersResponseHandler handler;
  final JSONResponse response;

  PreviousOrdersResponseTask(PreviousOrdersResponseHandler handler, JSONResponse response)
  {
    this.handler = handler;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    // The flag must be cleared first, because handlePreviousOrders calls updateContentVisibility,
    // and that does nothing while isLoading() is true.
    this.handler.fragment.previousLoading = false;
    this.handler.fragment.handlePreviousOrders(this.response);
  }
}
