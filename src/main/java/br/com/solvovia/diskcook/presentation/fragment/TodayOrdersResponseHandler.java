/*
 * Wraps the one-day orders response in TodayOrdersResponseTask, so clearing the flag and handling
 * the data both finish inside this onResponse call.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class TodayOrdersResponseHandler
  extends ResponseListener
{
  final UserAreaFragment fragment;

  TodayOrdersResponseHandler(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(JSONResponse dataResponse)
  {
    // run() executes the task on the calling thread
    (new Thread(new TodayOrdersResponseTask(this, dataResponse))).run();
  }
}
