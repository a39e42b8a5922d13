/*
 * Sets the fragment's statusLoading flag when the status-orders request starts, which keeps
 * updateContentVisibility idle and makes onResume skip reloads while it is set. Progress, failure
 * and error events do nothing.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class StatusOrdersCallback
  extends RequestListener
{
  final UserAreaFragment fragment;

  StatusOrdersCallback(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onStart()
  {
    this.fragment.statusLoading = true;
  }
  
  @Override
  public void onProgress(String... params) {}
  
  @Override
  public void onFailure(JSONResponse response) {}
  
  @Override
  public void onError(String title, String message) {}
}
