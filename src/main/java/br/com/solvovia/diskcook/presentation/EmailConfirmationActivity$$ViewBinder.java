/*
 * Binds and releases the three views EmailConfirmationActivity marks with @Bind. bind finds each
 * required view by id and casts it into its field, and the quoted field name goes into the error
 * if a view is missing or of the wrong type. unbind nulls all three fields.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class EmailConfirmationActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.EmailConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_confirmation_fixed_email, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.email_confirmation_fixed_email, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.email_confirmation_confirm_email, "field 'mConfirmEmailText'");
    target.mConfirmEmailText = finder.castView(view, R.id.email_confirmation_confirm_email, "field 'mConfirmEmailText'");
    view = finder.findRequiredView(source, R.id.email_confirmation_button, "field 'mConfirmationButton'");
    target.mConfirmationButton = finder.castView(view, R.id.email_confirmation_button, "field 'mConfirmationButton'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.mEmailText = null;
    target.mConfirmEmailText = null;
    target.mConfirmationButton = null;
  }
}
