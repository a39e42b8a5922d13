/*
 * Collects an email address and asks the web client to start a password reset for it. Clicks on
 * the redefine button and edits to the email field go to helper listener objects that receive this
 * activity. redefinePassword builds the request, attaches success and error callbacks, then
 * executes it, and showSuccessDialog shows a confirmation dialog whose button is handled by
 * SuccessDialogListener.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.miretec.webservice.request.ServiceRequest;

public class ForgotPasswordActivity extends BaseActivity {

    EditText emailField;
    Button redefineButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forgot_password);


        this.redefineButton = (Button) this.findViewById(R.id.redefine);
        this.redefineButton.setOnClickListener(new RedefineClickListener(this));

        this.emailField = (EditText) this.findViewById(R.id.email_field);
        this.emailField.setTextColor(this.getResources().getColor(R.color.black));
        // The watcher already exists here because field initializers run during construction,
        // before onCreate.
        this.emailField.addTextChangedListener(this.emailTextWatcher);

        this.setupToolbar();
    }

    /**
     * Sends a request to the web server to redefine the customer password
     */
    final void redefinePassword(String email) {
        // The callbacks are registered before execute() so they are in place whenever the request
        // completes.
        final ServiceRequest redefineRequest = this.getWebClient().redefine(email);
        // The success callback is given the request itself as well as the activity.
        redefineRequest.addSuccessCallback(new RedefineSuccessCallback(this, redefineRequest));
        redefineRequest.addErrorCallback(new RedefineErrorCallback(this));
        redefineRequest.execute();
    }

    /**
     * Shows a Dialog with a Success Message when request was successful
     */
    void showSuccessDialog() {
        new SafeMaterialDialogBuilder(this).title(this.getString(R.string.warning))
                .content(this.getString(R.string.forgot_success)).positiveText(R.string.ok)
                .callback(new SuccessDialogListener(this)).show();
    }

    private TextWatcher emailTextWatcher = new ForgotPasswordTextWatcher(this);

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title is set after super.setupToolbar so that it applies to the bar that call
        // configures.
        this.getSupportActionBar().setTitle(R.string.title_forgot_password);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "EsqueceuSenha");
    }
}
