/*
 * Sets the fragment's previousLoading flag when the 180-day request starts, so isLoading() holds
 * back visibility updates and reloads. PreviousOrdersResponseTask clears the flag. Errors and
 * failures are ignored here.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class PreviousOrdersCallback
  extends RequestListener
{
  final UserAreaFragment fragment;

  PreviousOrdersCallback(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onStart()
  {
    this.fragment.previousLoading = true;
  }
  
  @Override
  public void onProgress(String... params) {}
  
  @Override
  public void onFailure(JSONResponse response) {}
  
  @Override
  public void onError(String title, String message) {}
}
