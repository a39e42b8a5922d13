/*
 * Sets todayLoading when the one-day orders request starts, and TodayOrdersResponseTask clears it.
 * While it is set, onResume skips reloading. Progress, failure and error events do nothing.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class TodayOrdersCallback
  extends RequestListener
{
  final UserAreaFragment fragment;

  TodayOrdersCallback(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onStart()
  {
    this.fragment.todayLoading = true;
  }
  
  @Override
  public void onProgress(String... params) {}
  
  @Override
  public void onFailure(JSONResponse response) {}
  
  @Override
  public void onError(String title, String message) {}
}
