/*
 * Asks the user to confirm an email address. onCreate binds the views, shows the 'masked-email'
 * extra with each word capitalised, and wires a text watcher on the confirm field and a button
 * listener. sendConfirmation posts the typed email with the LOGIN_ACCOUNTKIT_PHONE login type and
 * the current AccountKit access token, and attaches two callbacks, one of which holds the request.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginType;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.accountkit.AccountKit;
import com.miretec.webservice.request.ServiceRequest;

public class EmailConfirmationActivity extends BaseActivity {

    @Bind(R.id.email_confirmation_fixed_email)
    protected EditText mEmailText;

    @Bind(R.id.email_confirmation_confirm_email)
    protected EditText mConfirmEmailText;

    @Bind(R.id.email_confirmation_button)
    protected Button mConfirmationButton;

    /**
     * Null when the extra is absent, and then the field shows an empty string.
     */
    private String maskedEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_confirmation);
        // bind must run after setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        setupToolbar();

        loadMaskedEmail();
        setupViews();
    }

    private void loadMaskedEmail() {
        maskedEmail = getIntent().getStringExtra("masked-email");
    }

    private void setupViews() {
        mEmailText.setText(maskedEmail != null ? TextFormatter.capitalizeWords(maskedEmail) : "");
        mConfirmEmailText.addTextChangedListener(new ConfirmEmailTextWatcher(this));
        mConfirmationButton.setOnClickListener(new EmailConfirmationClickListener(this));
    }

    /**
     * A current AccountKit access token must exist. The token and the typed text are both read
     * when sending, not when the screen is created.
     */
    final void sendConfirmation() {
        ServiceRequest request = getWebClient().confirmEmail(mConfirmEmailText.getText().toString(),
                null, LoginType.LOGIN_ACCOUNTKIT_PHONE.toString(), AccountKit.getCurrentAccessToken().getToken());
        request.addCallback(new EmailConfirmationCallback(this, request));
        request.addCallback(new EmailLoginResponseCallback(this));
        request.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen and consumes the event, and other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
