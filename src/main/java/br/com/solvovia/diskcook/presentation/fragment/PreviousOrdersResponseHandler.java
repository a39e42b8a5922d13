/*
 * Wraps the 180-day orders response in PreviousOrdersResponseTask, which clears the loading flag
 * and then passes the data to the fragment.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class PreviousOrdersResponseHandler
  extends ResponseListener
{
  final UserAreaFragment fragment;

  PreviousOrdersResponseHandler(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(JSONResponse dataResponse)
  {
    // run() executes the task on the calling thread
    (new Thread(new PreviousOrdersResponseTask(this, dataResponse))).run();
  }
}
