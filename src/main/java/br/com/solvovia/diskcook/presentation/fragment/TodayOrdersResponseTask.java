/*
 * Clears todayLoading before handleTodayOrders runs, so that handler's updateContentVisibility
 * call can act once the other two flags are also down.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;

class TodayOrdersResponseTask
  implements Runnable
{
  final TodayOrdersResponseHandler handler;
  final JSONResponse response;

  TodayOrdersResponseTask(TodayOrdersResponseHandler handler, JSONResponse response)
  {
    this.handler = handler;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    this.handler.fragment.todayLoading = false;
    this.handler.fragment.handleTodayOrders(this.response);
  }
}
