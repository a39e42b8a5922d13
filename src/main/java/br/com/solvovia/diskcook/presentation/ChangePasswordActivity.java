/*
 * Handles a password reset opened from a URI. onCreate reads the 'email' and 'codigo' query
 * parameters from the intent data and at once sends a reset request with them. Both password
 * fields share one text watcher. changePassword posts a given account, and showSuccessDialog shows
 * a notice whose dismissal runs ChangePasswordFinishCallback.
 */
package br.com.solvovia.diskcook.presentation;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.account.Account;

public class ChangePasswordActivity extends BaseActivity {

    Account account;
    EditText passwordField;
    EditText confirmField;
    Button sendButton;

    /**
     * One watcher instance is added to both fields, so edits in either one reach it.
     */
    private TextWatcher textWatcher = new ChangePasswordTextWatcher(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        // Initialization of layout components
        this.sendButton = (Button) findViewById(R.id.change_password_send);
        this.sendButton.setOnClickListener(new ChangePasswordClickListener(this));

        this.passwordField = (EditText) findViewById(R.id.change_password_field);
        this.passwordField.setTypeface(Typeface.SANS_SERIF);
        this.passwordField.addTextChangedListener(this.textWatcher);

        this.confirmField = (EditText) findViewById(R.id.change_password_confirm_field);
        this.confirmField.setTypeface(Typeface.SANS_SERIF);
        this.confirmField.addTextChangedListener(this.textWatcher);

        this.setupToolbar();

        // Get necessary information from the intent
        Uri data = getIntent().getData();
        String token = data.getQueryParameter("codigo");
        this.requestPasswordReset(data.getQueryParameter("email"), token);
    }

    private void requestPasswordReset(String email, String token) {
        // Passes null as the middle argument and the link's token. Two callbacks are attached, and
        // the first one receives the request object itself.
        ServiceRequest request = this.getWebClient().resetPassword(email, null, token);
        request.addCallback(new ChangePasswordRequestCallback(this, request));
        request.addCallback(new ChangePasswordAccountResponseHandler(this));

        request.execute();
    }

    void showSuccessDialog() {
        new SafeMaterialDialogBuilder(this)
                .setTitle(this.getString(R.string.warning))
                .setMessage(this.getString(R.string.change_password_send_success))
                .setNegativeText(R.string.ok)
                .setDismissCallback(new ChangePasswordFinishCallback(this))
                .show();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setTitle(R.string.title_forgot_password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, then still goes on to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "EsqueceuSenha");
    }

    /**
     * Pairs a callback that holds the request with the response handler, the same pattern
     * requestPasswordReset uses.
     */
    void changePassword(Account account) {
        ServiceRequest request = getWebClient().changePassword(account);
        request.addCallback(new ChangePasswordRetryCallback(this, request));
        request.addCallback(new ChangePasswordSuccessResponseHandler(this));
        request.execute();
    }
}
