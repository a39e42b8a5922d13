/*
 * Collects a card's number, holder name, expiry month and year, CVC and the holder's CPF. onCreate
 * binds the fields, attaches AddCreditCardTextWatcher to the number field, which keeps cardType,
 * and gives the save button AddCreditCardClickListener. submitCreditCard hides the keyboard and
 * then hands the save button to CreditCardSubmitListener. validateForm checks the fields in a
 * fixed order and stops at the first failure, which fail marks with an error and focus.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.DocumentValidator;

import com.miretec.webservice.model.order.CreditCardOrder;

import java.util.Calendar;

/**
 * Form for a new credit card. CreditCardSubmitListener sends it once validateForm passes; the
 * card comes back to the caller as RESULT_OK with the "credit-card" extra.
 */
public class AddCreditCardActivity extends BaseActivity {

    EditText mCreditCardNumber;
    EditText mCreditCardHolderName;
    EditText mCreditCardMonth;
    EditText mCreditCardYear;
    EditText mCreditCardCvc;
    EditText mCreditCardDocument;
    private Button mSaveButton;

    // The brand of the typed number, kept by AddCreditCardTextWatcher.
    CreditCardOrder.Type cardType;

    /**
     * Built once with this activity, so every submit goes through the same listener instance.
     */
    private View.OnClickListener submitListener = new CreditCardSubmitListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);

        mCreditCardNumber = (EditText) findViewById(R.id.add_credit_card_number);
        mCreditCardHolderName = (EditText) findViewById(R.id.add_credit_card_holder_name);
        mCreditCardMonth = (EditText) findViewById(R.id.add_credit_card_month);
        mCreditCardYear = (EditText) findViewById(R.id.add_credit_card_year);
        mCreditCardCvc = (EditText) findViewById(R.id.add_credit_card_cvc);
        mCreditCardDocument = (EditText) findViewById(R.id.add_credit_card_document);
        mSaveButton = (Button) findViewById(R.id.add_credit_card_save);

        setupToolbar();
        getSupportActionBar().setTitle(R.string.add_credit_card_title);

        mCreditCardNumber.addTextChangedListener(new AddCreditCardTextWatcher(this));
        mSaveButton.setOnClickListener(new AddCreditCardClickListener(this));
    }

    final void submitCreditCard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the save button, so the keyboard closes whichever field has
        // focus.
        manager.hideSoftInputFromWindow(mSaveButton.getWindowToken(), 0);
        submitListener.onClick(mSaveButton);
    }

    /**
     * Marks the first invalid field: a known brand with a valid check digit, the holder's name, an
     * expiry "MM" / "yy" not yet past, a CVV of 3 or 4 digits and the holder's CPF.
     */
    final boolean validateForm() {
        String number = mCreditCardNumber.getText().toString();
        // A null cardType means the watcher matched no brand. The regex allows only 13 to 19 plain
        // digits, so spaces or dashes fail, and passesLuhn runs only on text that has passed it.
        if (cardType == null || !number.matches("\\d{13,19}") || !passesLuhn(number)) {
            return fail(mCreditCardNumber, R.string.add_credit_card_error_number);
        }
        if (mCreditCardHolderName.getText().toString().trim().isEmpty()) {
            return fail(mCreditCardHolderName, R.string.add_credit_card_error_name);
        }
        String month = mCreditCardMonth.getText().toString();
        String year = mCreditCardYear.getText().toString();
        Calendar today = Calendar.getInstance();
        // Both dates are counted in months. Expiry "03"/"25" gives 2025*12+3 = 24303, and in March
        // 2025 today gives 2025*12+2+1 = 24303 because Calendar.MONTH starts at 0. That is not
        // less, so a card stays valid through its expiry month. parseInt runs only after both
        // regexes match.
        if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("\\d{2}")
                || (2000 + Integer.parseInt(year)) * 12 + Integer.parseInt(month) < today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1) {
            return fail(mCreditCardMonth, R.string.add_credit_card_error_expiry);
        }
        if (!mCreditCardCvc.getText().toString().matches("\\d{3,4}")) {
            return fail(mCreditCardCvc, R.string.add_credit_card_error_cvc);
        }
        if (!DocumentValidator.isValidCpf(mCreditCardDocument.getText().toString())) {
            return fail(mCreditCardDocument, R.string.error_invalid_cpf);
        }
        return true;
    }

    /**
     * Returns false so each check can end with return fail(...).
     */
    private boolean fail(EditText field, int message) {
        field.setError(getString(message));
        field.requestFocus();
        return false;
    }

    /**
     * Starting from the rightmost digit, every second digit is doubled, and 9 is taken off when
     * the double is over 9. For "18": 8 stays 8, 1 doubles to 2, the sum is 10, and 10 % 10 is 0,
     * so it passes.
     */
    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No result is set, so the caller gets the default RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
