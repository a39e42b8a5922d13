/*
 * Request listener for the evaluated-orders request that reacts only to errors, by offering a
 * retry dialog for the same request. Start, progress and failure events do nothing.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class EvaluationsErrorCallback
  extends RequestListener
{
  final EvaluationsListFragment fragment;
  final ServiceRequest request;

  EvaluationsErrorCallback(EvaluationsListFragment fragment, ServiceRequest request)
  {
    this.fragment = fragment;
    this.request = request;
  }
  
  @Override
  public void onProgress(String... params) {}
  
  @Override
  public void onStart() {}
  
  @Override
  public void onFailure(JSONResponse response) {}
  
  @Override
  public void onError(String errorTitle, String errorMsg)
  {
    // The isAdded check skips the dialog once the fragment has left its activity, where
    // getActivity() could be null and the cast would fail.
    if (this.fragment.isAdded())
      ((BaseActivity)this.fragment.getActivity()).showRetryDialog(errorTitle, errorMsg, this.request);
  }
}
