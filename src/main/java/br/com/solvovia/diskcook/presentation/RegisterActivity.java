/*
 * Runs the account sign-up screen. setupViews binds the form and pre-fills it from the app's
 * logged-in user, locking or hiding fields that already hold data. validateForm checks every field
 * and reports each error on its own view. createAccount turns the form into an Account and sends
 * it, with a login type and token taken from whichever SDK session is active. onRegisterResponse
 * relies on the loginType that createAccount stored; on success it saves the user, sends the news
 * subscription and finishes with RESULT_OK.
 */
package br.com.solvovia.diskcook.presentation;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginType;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Phone;
import com.miretec.webservice.model.notification.Endpoint;
import com.miretec.webservice.model.notification.Subscribe;
import com.miretec.webservice.model.notification.SubscribeEndpoint;
import com.miretec.webservice.model.notification.Topic;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Date;

public class RegisterActivity extends FacebookLoginActivity {

    /**
     * View references stay null until setupViews runs after setContentView; every other method
     * here reads them.
     */
    EditText nameField;
    EditText emailField;
    EditText phoneField;
    EditText phoneCodeField;
    MaterialEditText passwordField;
    MaterialEditText passwordConfirmField;
    TextView phoneWarningText;
    CheckBox newsCheckbox;
    TextView newsText;
    CheckBox termsCheckbox;
    TextView termsText;

    CardView alternativeLoginContainer;
    TextView smsRegisterButton;
    TextView preFilledTextInfo;

    /**
     * Set only in createAccount and read in onRegisterResponse, so a response handled before any
     * createAccount call would find it null.
     */
    private LoginType loginType;

    /**
     * The layout must be set before setupViews, because every findViewById there depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        setupToolbar();
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        this.alternativeLoginContainer = (CardView) findViewById(R.id.alternative_login_container);
        this.smsRegisterButton = (TextView)this.findViewById(R.id.login_sms_register_button);
        // The SMS sign-up option is shown only when isAccountKitEnabled() is true, and otherwise
        // takes up no space (GONE).
        this.smsRegisterButton.setVisibility(isAccountKitEnabled() ? View.VISIBLE : View.GONE);

        this.preFilledTextInfo = (TextView) this.findViewById(R.id.register_pre_filled_text_info);


        this.nameField = (EditText) this.findViewById(R.id.register_name_field);
        this.nameField.setTypeface(Typeface.SANS_SERIF);
        this.emailField = (EditText) this.findViewById(R.id.register_email_field);
        this.emailField.setTypeface(Typeface.SANS_SERIF);
        this.phoneField = (EditText) this.findViewById(R.id.register_phone_field);
        this.phoneField.setTypeface(Typeface.SANS_SERIF);
        this.phoneWarningText = (TextView) this.findViewById(R.id.register_warning_phone_text);
        this.phoneWarningText.setTypeface(Typeface.SANS_SERIF);
        this.phoneCodeField = (EditText) this.findViewById(R.id.register_phome_code_field);
        this.phoneCodeField.setTypeface(Typeface.SANS_SERIF);
        this.passwordField = (MaterialEditText) this.findViewById(R.id.register_password_field);
        this.passwordField.setTypeface(Typeface.SANS_SERIF);
        this.passwordField.addTextChangedListener(this.createTextWatcher(this.passwordField));
        this.passwordConfirmField = (MaterialEditText) this.findViewById(R.id.register_password_confirmation_field);
        this.passwordConfirmField.setTypeface(Typeface.SANS_SERIF);
        this.passwordConfirmField.addTextChangedListener(this.createTextWatcher(this.passwordConfirmField));
        this.newsCheckbox = (CheckBox) this.findViewById(R.id.news_checkbox);
        this.newsText = (TextView) this.findViewById(R.id.news_text);
        this.newsText.setOnClickListener(new RegisterTermsCheckListener(this));
        this.termsCheckbox = (CheckBox) this.findViewById(R.id.terms_checkbox);
        this.termsText = (TextView) this.findViewById(R.id.terms_text);
        // ORing in UNDERLINE_TEXT_FLAG keeps any paint flags the view already had.
        this.termsText.setPaintFlags(this.termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // One listener instance serves both phone inputs.
        RegisterFocusListener focusListener = new RegisterFocusListener(this);

        this.phoneField.setOnFocusChangeListener(focusListener);
        this.phoneCodeField.setOnFocusChangeListener(focusListener);

        Button submitButton = (Button) this.findViewById(R.id.register_button);


        // A known name is filled in but left editable, unlike email and phone below.
        if (getApp().getLoggedUser() != null && getApp().getLoggedUser().getName() != null && !"".equals(getApp().getLoggedUser().getName())) {
            nameField.setText(getApp().getLoggedUser().getName());
        }


        // A known email locks the field and hides the alternative login card, so the user finishes
        // sign-up with the account they already have.
        if (getApp().getLoggedUser() != null && getApp().getLoggedUser().getEmail() != null && !"".equals(getApp().getLoggedUser().getEmail())) {
            this.emailField.setText(getApp().getLoggedUser().getEmail());
            this.emailField.setEnabled(false);
            this.alternativeLoginContainer.setVisibility(View.GONE);
        }

        // Both password fields get the same stored value before they are hidden, so validateForm's
        // length and match checks still pass without user input.
        if (getApp().getLoggedUser() != null && getApp().getLoggedUser().getPassword() != null && !"".equals(getApp().getLoggedUser().getPassword())) {
            this.passwordField.setText(getApp().getLoggedUser().getPassword());
            this.passwordField.setVisibility(View.GONE);
            this.passwordConfirmField.setText(getApp().getLoggedUser().getPassword());
            this.passwordConfirmField.setVisibility(View.GONE);


        }

        // Only the first stored phone is used. An area code of 11 and number 987654321 become the
        // texts "11" and "987654321", which match validateForm's patterns, and both fields are
        // locked.
        if (getApp().getLoggedUser() != null && getApp().getLoggedUser().getPhones() != null && !getApp().getLoggedUser().getPhones().isEmpty()) {

            Phone fbPhone = getApp().getLoggedUser().getPhones().get(0);

            this.phoneCodeField.setText(String.valueOf(fbPhone.getAreaCode()));
            this.phoneCodeField.setEnabled(false);
            this.phoneField.setText(String.valueOf(fbPhone.getPhone()));
            this.phoneField.setEnabled(false);

            this.alternativeLoginContainer.setVisibility(View.GONE);
            this.preFilledTextInfo.setVisibility(View.VISIBLE);
        }


        // Click listeners are attached last, after the pre-fill has decided what is visible.
        this.termsText.setOnClickListener(new RegisterTermsClickListener(this));
        submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
        this.smsRegisterButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    protected void showRegistration() {
        this.setupViews();
    }

    /**
     * Builds one Subscribe request for the "NEWS" topic, with an "email" endpoint type and one
     * SubscribeEndpoint carrying the account's email. The request is sent even when optIn is
     * false: both unsubscribed flags then become true and record the opt-out. Only a request
     * listener is set here, so no response handling follows.
     */
    private void subscribeToNews(Account account, boolean optIn) {

        ArrayList<Endpoint> endpointArray = new ArrayList<>();
        ArrayList<SubscribeEndpoint> subscribeEndpointArray = new ArrayList<SubscribeEndpoint>();
        Endpoint endpoint = new Endpoint();

        endpoint.setType("email");
        endpointArray.add(endpoint);

        SubscribeEndpoint subscribeEndpoint = new SubscribeEndpoint();

        subscribeEndpoint.setUnsubscribed(!optIn);
        subscribeEndpoint.setValue(account.getEmail());
        subscribeEndpointArray.add(subscribeEndpoint);

        Topic topic = new Topic();
        topic.setEndpoints(endpointArray);
        topic.setName("NEWS");

        Subscribe subscribe = new Subscribe();
        subscribe.setCreated(new Date());
        subscribe.setCustomer(account);
        subscribe.setTopic(topic);
        subscribe.setUnsubscribed(!optIn);
        subscribe.setSubscribeEndpoint(subscribeEndpointArray);

        ServiceRequest request = this.getWebClient().subscribe(subscribe);
        request.setListener(new RegisterRequestListener(this, request));
        request.execute();
    }

    @Override
    protected void setupToolbar() {
        // The superclass sets up the support action bar first; getSupportActionBar() is used only
        // after that.
        super.setupToolbar();

        getSupportActionBar().setTitle(R.string.title_register);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen but still passes the item on to the superclass.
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

        AnalyticsTracker.trackPage(this, "Cadastro");
    }

    /**
     * Every check runs even after an earlier one fails, so all invalid fields show errors at once.
     * The result is true only if every check passes; an unchecked terms box shows a toast instead
     * of a field error.
     */
    final boolean validateForm() {
        boolean result = true;

        if (this.nameField.getText().toString().equals("")) {
            this.nameField.setError(String.format(this.getString(R.string.error_fieldrequired), this.nameField.getHint()));
            result = false;
        }

        // Writes the trimmed email back, so validation and createAccount both see the trimmed text.
        this.emailField.setText(this.emailField.getText().toString().trim());

        if (this.emailField.getText().toString().equals("")) {
            this.emailField.setError(String.format(this.getString(R.string.error_fieldrequired), this.emailField.getHint()));
            result = false;
        } else {

            String email = this.emailField.getText().toString();
            boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();

            if (!emailValid) {
                this.emailField.setError(String.format(this.getString(R.string.error_invalidemail), this.emailField.getHint()));
                result = false;
            }
        }

        if (this.phoneCodeField.getText().toString().equals("")) {
            this.phoneCodeField.setError(this.getString(R.string.register_error_fill));
            result = false;
        } else {
            try {
                // The area code must be exactly two digits from 1 to 9. "11" passes, while "1",
                // "01" and "110" fail, which is why createAccount can safely parse it as an
                // Integer.
                if (!java.util.regex.Pattern.matches("^[1-9]{2}$", this.phoneCodeField.getText().toString())) {
                    this.phoneCodeField.setError(this.getString(R.string.register_error_invalid));
                    result = false;
                }
            } catch (Exception e) {
                this.phoneCodeField.setError(this.getString(R.string.register_error_invalid));
                result = false;
            }
        }

        if (this.phoneField.getText().toString().equals("")) {
            this.phoneField.setError(String.format(this.getString(R.string.error_fieldrequired), this.phoneField.getHint()));
            result = false;
        } else {
            try {
                // Allows an optional leading 9, then four digits, an optional hyphen and four
                // digits. "98765-4321" and "87654321" pass, while "123-45678" fails because the
                // hyphen sits after the third digit.
                if (!java.util.regex.Pattern.matches("^9?[0-9]{4}-?[0-9]{4}$", this.phoneField.getText().toString())) {
                    this.phoneField.setError(String.format(this.getString(R.string.error_fieldnumberinvalid), this.phoneField.getHint()));
                    result = false;
                }
            } catch (Exception e) {
                this.phoneField.setError(String.format(this.getString(R.string.error_fieldnumberinvalid), this.phoneField.getHint()));
                result = false;
            }
        }

        if (this.passwordField.getText().toString().equals("")) {
            this.passwordField.setError(String.format(this.getString(R.string.error_fieldrequired), this.passwordField.getHint()));
            result = false;
        }

        // An empty password also fails this check, and this message replaces the one set just
        // above on the same field.
        if (this.passwordField.getText().toString().length() < 6) {
            this.passwordField.setError(this.getString(R.string.register_error_password_field));
            result = false;
        }


        // A mismatch is reported on the confirmation field, not on the password field.
        if (!this.passwordField.getText().toString().equals(this.passwordConfirmField.getText().toString())) {
            this.passwordConfirmField.setError(this.getString(R.string.register_error_repeat_password_field));
            result = false;
        }

        if (!this.termsCheckbox.isChecked()) {
            Toast.makeText(this, R.string.register_terms_error, Toast.LENGTH_SHORT).show();
            result = false;
        }

        return result;
    }

    /**
     * This expects validateForm to have passed: empty or non-digit phone text would make
     * Integer.valueOf or Long.valueOf throw NumberFormatException.
     */
    public void createAccount() {
        Account updateAccount = new Account();

        updateAccount.setPhones(new ArrayList<Phone>());
        Phone updatePhone = new Phone();
        updatePhone.setAreaCode(Integer.valueOf(phoneCodeField.getText().toString()));
        // Hyphens are removed before parsing, so "98765-4321" is stored as 987654321.
        updatePhone.setPhone(Long.valueOf(phoneField.getText().toString().replace("-", "")));
        updateAccount.getPhones().add(updatePhone);
        updateAccount.setName(nameField.getText().toString());
        updateAccount.setEmail(emailField.getText().toString());
        updateAccount.setPassword(passwordField.getText().toString());

        // The default is LOGIN with the device's Android ID as the token. An active Facebook token
        // replaces it, and an AccountKit token replaces either one because it is checked last.
        this.loginType = LoginType.LOGIN;
        String type = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (AccessToken.getCurrentAccessToken() != null) {
            this.loginType = LoginType.LOGIN_FACEBOOK;
            type = AccessToken.getCurrentAccessToken().getToken();
        }

        if (AccountKit.getCurrentAccessToken() != null) {
            this.loginType = LoginType.LOGIN_ACCOUNTKIT_PHONE;
            type = AccountKit.getCurrentAccessToken().getToken();
        }

        // The login type is sent as its enum constant name, and the same string is later given to
        // the web client in onRegisterResponse.
        ServiceRequest request = this.getWebClient().createAccount(updateAccount, this.loginType.name(), type);
        // Progress and response handling are separate listeners; the response listener constructed
        // with this activity is the only one wired to the result.
        request.setListener(new RegisterRequestProgressListener(this, request));
        request.setResponseListener(new RegisterResponseListener(this));


        request.execute();
    }

    public void onRegisterResponse(JSONResponse jResponse) {
        // A null response, or any code other than "00", takes the failure branch.
        if (jResponse != null && jResponse.getCode().equals("00")) {
            // The stored user gets only the name and email from the form, not the password or
            // phone.
            Account account = new Account();
            account.setName(nameField.getText().toString());
            account.setEmail(emailField.getText().toString());

            getApp().setLoggedUser(account);
            getApp().saveUserToPrefs(account);
            // loginType is set in createAccount, so this response must follow a createAccount call.
            this.getWebClient().setLoginType(loginType.name());

            // The subscription is sent whether or not the news box is checked, since the checkbox
            // only sets the unsubscribed flags.
            this.subscribeToNews(account, this.newsCheckbox.isChecked());

            AnalyticsTracker.trackSignupSuccess();


            // The result is set before finish so the calling activity receives RESULT_OK.
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            AnalyticsTracker.trackSignupFailure();
            Toast.makeText(this, R.string.register_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each password field gets its own watcher, bound to that field.
     */
    private TextWatcher createTextWatcher(MaterialEditText text) {
        return new PasswordTextWatcher(this, text);
    }

}
