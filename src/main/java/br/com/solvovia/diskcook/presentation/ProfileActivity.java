/*
 * Lets the logged-in user edit name, phone and password. onCreate wires the fields, disables the
 * email field, takes the logged user's account and requests the account from the server.
 * validateAndSave checks the fields in a fixed order and stops at the first error. It then copies
 * name and phone into the account and sends updateAccount. handleSaveResponse posts
 * ProfileUpdateSuccessRunnable to the UI thread for a "00" response, and showMessage shows a
 * titled dialog with an OK button.
 */
package br.com.solvovia.diskcook.presentation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Phone;
import com.rengwuxian.materialedittext.MaterialEditText;

import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import com.miretec.webservice.request.ServiceRequest;

public class ProfileActivity extends BaseActivity {

    Button confirmButton;
    Account account;
    String originalAreaCode;
    String originalPhone;
    MaterialEditText nameField;
    MaterialEditText emailField;
    MaterialEditText dddField;
    MaterialEditText phoneField;
    MaterialEditText newPasswordField;
    MaterialEditText confirmPasswordField;
    MaterialEditText oldPasswordField;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        setupToolbar();

        nameField = (MaterialEditText) findViewById(R.id.user_name);

        dddField = (MaterialEditText) findViewById(R.id.user_ddd);

        phoneField = (MaterialEditText) findViewById(R.id.user_phone);

        emailField = (MaterialEditText) findViewById(R.id.user_email);
        // Email is shown but cannot be edited here.
        emailField.setEnabled(false);

        confirmPasswordField = (MaterialEditText) findViewById(R.id.password_confirm);
        confirmPasswordField.setTypeface(Typeface.SANS_SERIF);

        newPasswordField = (MaterialEditText) findViewById(R.id.password_new);
        newPasswordField.setTypeface(Typeface.SANS_SERIF);

        oldPasswordField = (MaterialEditText) findViewById(R.id.password_old);
        oldPasswordField.setTypeface(Typeface.SANS_SERIF);

        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new ProfileButtonClickListener(this));

        // account is the locally held logged user; validateAndSave edits this object and sends it.
        account = getApp().getLoggedUser();

        ServiceRequest serviceRequest = getWebClient().fetchAccount();

        // The error callback receives the request itself as well as the activity; the fetched
        // account goes to ProfileAccountCallback.
        serviceRequest.setErrorListener(new ProfileErrorCallback(this, serviceRequest));
        serviceRequest.setResponseListener(new ProfileAccountCallback(this));
        serviceRequest.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "Configuracoes");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and super still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    void validateAndSave() {
        // The first failing field gets an error and focus. Name must be non-empty, phone 8 or 9
        // characters and area code exactly 2. For example, a 7-character phone fails before the
        // area code is looked at.
        if (nameField.getText().length() < 1) {
            nameField.setError(String.format(getString(R.string.profile_error_name_length), nameField.getHint()));
            nameField.requestFocus();
            return;
        } else if (phoneField.getText().length() != 8 && phoneField.getText().length() != 9) {
            phoneField.setError(String.format(getString(R.string.profile_error_telephony_length), phoneField.getHint()));
            phoneField.requestFocus();
            return;
        } else if (dddField.getText().length() != 2) {
            dddField.setError(String.format(getString(R.string.profile_error_ddd_length), dddField.getHint()));
            dddField.requestFocus();
            return;
        }

        // Password fields are only validated when any of them was filled in
        if (!newPasswordField.getText().toString().equals("") || !oldPasswordField.getText().toString().equals("") || !confirmPasswordField.getText().toString().equals("")) {

            // Order of checks: old password required, new must equal confirmation, both empty is
            // rejected, then new needs at least 6 characters. Filling only the old password fails
            // the empty check.
            if (oldPasswordField.getText().toString().equals("")) {
                oldPasswordField.setError(String.format(getString(R.string.profile_error_actual_password), oldPasswordField.getHint()));
                oldPasswordField.requestFocus();
                return;
            }

            if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                newPasswordField.setError(String.format(getString(R.string.profile_error_password_not_equals), newPasswordField.getHint()));
                newPasswordField.requestFocus();
                return;
            }

            // Reached only when new equals confirmation, so this catches both being empty while
            // another password field is filled.
            if (newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                if (newPasswordField.getText().toString().equals("")) {
                    newPasswordField.setError(String.format(getString(R.string.profile_error_new_password_empty), newPasswordField.getHint()));
                    newPasswordField.requestFocus();
                    return;
                }
            }

            // A matching new password of 5 characters still fails here.
            if (newPasswordField.getText().toString().length() < 6) {
                newPasswordField.setError(String.format(getString(R.string.profile_error_password_min_char), newPasswordField.getHint()));
                newPasswordField.requestFocus();
                return;
            }
        }

        account.setName(nameField.getText().toString());

        // Only the first phone is updated, and only if the account has at least one. Both texts
        // must parse as numbers.
        if (account.getPhones() != null && account.getPhones().size() > 0){
            Phone phone = account.getPhones().get(0);
            phone.setPhone(Long.parseLong(phoneField.getText().toString()));
            phone.setAreaCode(Integer.parseInt(dddField.getText().toString()));
            account.getPhones().set(0, phone);
        }

        // The update error listener also gets the request; success goes to ProfileSaveCallback.
        ServiceRequest serviceRequest = getWebClient().updateAccount(account);
        serviceRequest.setErrorListener(new ProfileUpdateErrorCallback(this,serviceRequest));
        serviceRequest.setResponseListener(new ProfileSaveCallback(this));
        serviceRequest.execute();
    }

    /**
     * Ignores null responses and any code other than "00"; the success work is posted to the UI
     * thread.
     */
    void handleSaveResponse(JSONResponse jsonResponse) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                runOnUiThread(new ProfileUpdateSuccessRunnable(this));
            }
        }
    }

    void showMessage(int titleId, int messageId){
        String titleText = getString(titleId);
        String messageText = getString(messageId);

        new SafeMaterialDialogBuilder(this)
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveText(R.string.ok)
                .show();
    }

    TextWatcher createTextWatcher(final MaterialEditText editText) {
        return new ProfileFieldWatcher(this);

    }
}
