/*
 * Signs a user in with email and password on top of FacebookLoginActivity. setupViews binds the
 * form fields and buttons to helper listener objects created by field initializers. validateForm
 * checks that both fields are filled, and loginWithEmail sends a login request carrying the device
 * ANDROID_ID, with success and error callbacks. Registration is opened with request code 5. A
 * RESULT_OK from it finishes this screen with RESULT_OK and a "firstLogin" flag, while a cancel
 * logs out of Facebook and clears the app's logged user. The SMS button is visible only when
 * isAccountKitEnabled returns true.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.facebook.login.LoginManager;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.request.ServiceRequest;

public class LoginActivity extends FacebookLoginActivity {
	private static final String TAG = LoginActivity.class.getSimpleName();

	EditText emailField;
	EditText passwordField;
	Button enterButton;
	private TextView smsButton;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);

		this.setupToolbar();

		this.setupViews();
	}

	/**
	 * Sets up the Action Bar title.
	 */
	@Override
	protected void setupToolbar() {
		super.setupToolbar();
		this.getSupportActionBar().setTitle(R.string.title_login);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 is the register screen opened by showRegistration.
		if ((requestCode == 5)) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intentResult = new Intent();

				// Tells the caller that this login came straight from a new registration.
				intentResult.putExtra("firstLogin", true);

				this.setResult(Activity.RESULT_OK, intentResult);
				this.finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Leaving registration without success clears both the Facebook session and the
				// stored account, so no user stays logged in.
				LoginManager.getInstance().logOut();
				this.getApp().setLoggedUser((Account) null);
			}
		}
	}

	@Override
	public void onStart() {
        super.onStart();
		AnalyticsTracker.trackPage(this, "Login");
    }

	/**
	 * Binds the login form views and their listeners.
	 */
	@Override
	protected void setupViews() {
		super.setupViews();

		this.emailField = (EditText) this.findViewById(R.id.login_email_field);
		this.emailField.setTextColor(this.getResources().getColor(R.color.black));
		this.emailField.setTypeface(Typeface.SANS_SERIF);
		// Both fields share one watcher instance.
		this.emailField.addTextChangedListener(this.textWatcher);

		this.passwordField = (EditText) this.findViewById(R.id.login_password_field);
		this.passwordField.setTextColor(this.getResources().getColor(R.color.black));
		this.passwordField.setTypeface(Typeface.SANS_SERIF);
		this.passwordField.addTextChangedListener(this.textWatcher);

		((Button) this.findViewById(R.id.login_register_button)).setOnClickListener(this.registerClickListener);
		((TextView) this.findViewById(R.id.login_forgot_password_button)).setOnClickListener(this.forgotPasswordClickListener);


		this.enterButton = ((Button) this.findViewById(R.id.login_enter_button));
		this.enterButton.setOnClickListener(this.enterClickListener);

		this.smsButton = ((TextView) this.findViewById(R.id.login_sms_button));
		this.smsButton.setOnClickListener(smsClickListener);
		// GONE, rather than INVISIBLE, also removes the button's space from the layout.
		this.smsButton.setVisibility(this.isAccountKitEnabled() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the register screen expecting a result.
	 */
	@Override
	protected void showRegistration() {
		Intent i = new Intent(this, RegisterActivity.class);
		startActivityForResult(i, 5);
	}

	/**
	 * Validates that the email and password fields are filled, flagging the empty ones.
	 *
	 * @return true when both fields have text
	 */
	final boolean validateForm() {
		boolean enableLogin = true;
		// Empty text counts as missing, and the error message is formatted with the field's hint.
		if (this.emailField != null && this.emailField.getText() != null && !"".equals(this.emailField.getText().toString())) {
			enableLogin = true;
		} else {
			this.emailField.setError(String.format(this.getString(R.string.error_fieldrequired), this.emailField.getHint()));
			enableLogin = false;
		}

		// The empty branch means a filled password leaves enableLogin unchanged. For example,
		// email "a@b" with an empty password gives false with an error only on the password field,
		// and an empty email still gives false even when the password is filled.
		if (this.passwordField != null && this.passwordField.getText() != null && !"".equals(this.passwordField.getText().toString())) {
		} else {
			this.passwordField.setError(String.format(this.getString(R.string.error_fieldrequired), this.passwordField.getHint()));
			enableLogin = false;
		}

		return enableLogin;
	}

	/**
	 * Sends a request to the web server to authenticate user
	 */
	final void loginWithEmail(String email, String password) {
		// The device's ANDROID_ID is sent along with the credentials and the "LOGIN" value.
		final ServiceRequest loginRequest = this.getWebClient().login(email, password, "LOGIN", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
		loginRequest.addSuccessCallback(new LoginSuccessCallback(this));
		loginRequest.addErrorCallback(new LoginErrorCallback(this));
		loginRequest.execute();
	}

	/**
	 * These field initializers run at construction, before onCreate, so the listeners exist when
	 * setupViews binds them.
	 */
	private TextWatcher textWatcher = new LoginTextWatcher(this);
	private View.OnClickListener registerClickListener = new LoginRegisterClickListener(
			this);
	private View.OnClickListener forgotPasswordClickListener = new ForgotPasswordClickListener(
			this);
	private View.OnClickListener enterClickListener = new EnterClickListener(
			this);
	private View.OnClickListener smsClickListener = new SmsClickListener(this);

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Home/up closes the screen, and the item is still passed to the superclass handler.
			case android.R.id.home:
				this.finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
