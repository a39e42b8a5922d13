/*
 * Generated binding used by ButterKnife.bind: bind looks up the required paypal_webview view,
 * failing if it is absent, and casts it into the activity's mPaypalWebview field; unbind clears
 * that field.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PaypalWebviewActivity$$ViewBinder<T extends PaypalWebviewActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paypal_webview, "field 'mPaypalWebview'");
    target.mPaypalWebview = finder.castView(view, R.id.paypal_webview, "field 'mPaypalWebview'");
  }

  @Override public void unbind(T target) {
    target.mPaypalWebview = null;
  }
}
