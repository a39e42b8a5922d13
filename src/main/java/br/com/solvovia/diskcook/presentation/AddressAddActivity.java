/*
 * Runs a multi-step address entry screen that ends by handing an Address back to the caller
 * through setResult. addressMode picks one of three layouts: zipcode search, state/city/street
 * search, and a complement step for extra details. updateLayout redraws for the current mode and
 * is called again after every mode change. Searches go out as ServiceRequest calls built with
 * listener objects that hold this activity, and the handle and select methods turn each
 * JSONResponse into the next step: finish, a choice or number dialog, a mode switch, or a
 * not-found dialog. GPS lookups are bounded by a five-second countdown, and with
 * validate_restaurant set the chosen address is first checked against the current order's
 * restaurant.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.AddressAdapter2;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;
import br.com.solvovia.diskcook.utils.AddressFormatter;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddressAddActivity extends BaseActivity2 {

    static final String TAG = AddressAddActivity.class.getSimpleName();

    /**
     * These three values are the steps that updateLayout, validateForm and onConfirmButtonListener
     * switch on. The int extra "address_mode" can start the screen on any of them; without it the
     * field's default of 0 means the zipcode step.
     */
    private static final int ADDRESS_MODE_ZIPCODE = 0;
    private static final int ADDRESS_MODE_ADDRESS = 1;
    private static final int ADDRESS_MODE_COMPLEMENT = 2;

    @Bind(R.id.address_complement_header_text) protected TextView mHeaderText;

    @Bind(R.id.address_complement_zipcode) protected EditText mZipcodeField;
    @Bind(R.id.address_complement_zipcode_locate) protected ImageView mZipcodeFieldLocate;
    @Bind(R.id.address_complement_state) protected Spinner mStateSpinner;
    @Bind(R.id.address_complement_state_locate) protected ImageView mStateLocate;
    @Bind(R.id.address_complement_city) protected Spinner mCitySpinner;
    @Bind(R.id.address_complement_street) protected EditText mStreetField;
    @Bind(R.id.address_complement_complement) protected EditText mComplementField;
    @Bind(R.id.address_complement_no_complement) protected CheckBox mNotNeededComplementCheckbox;
    @Bind(R.id.address_complement_reference) protected EditText mReferenceField;
    @Bind(R.id.address_complement_confirm) protected Button mConfirmButton;
    @Bind(R.id.address_complement_zipcode_not_know) protected TextView mZipcodeNotKnow;

    @Bind(R.id.address_complement_street_filled) protected TextView mStreetFilled;
    @Bind(R.id.address_complement_street_container_filled) protected LinearLayout mStreetFilledContainer;
    @Bind(R.id.address_complement_hint_example) protected TextView mComplementHintExample;
    @Bind(R.id.address_reference_hint_example) protected TextView mReferenceHintExample;

    private ArrayAdapter<CharSequence> stateAdapter;

    /**
     * cityAdapter wraps cities. Both are recreated each time the address step is laid out, and
     * code that changes cities must call notifyDataSetChanged on this adapter afterwards.
     */
    ArrayAdapter<CharSequence> cityAdapter;

    private List<CharSequence> states;

    List<CharSequence> cities;

    /**
     * Rebuilt on each street search with one Address per returned location that has a non-blank
     * street, and handed to the adapter of the choice dialog.
     */
    List<Address> addressList;

    private int addressMode;

    /**
     * The address being built. It is set from the "address" extra and by finishWithAddress in the
     * cameFromFakeAddress flow, and it is read by the complement step and by
     * onConfirmButtonListener there.
     */
    private Address address = null;

    /**
     * stateName and cityName are filled by handleLocationSearch when a zipcode matches several
     * locations, and the address step preselects them when both are non-empty. geocodeLocation
     * uses local variables with the same names that do not touch these fields.
     */
    private String stateName = null;

    private String cityName = null;

    /**
     * Set to true while a state and city preselection is under way. It goes back to false after
     * selectCityFromResponse, on a failed geocode, or when no state is selected.
     */
    Boolean hasLocation = false;

    /**
     * Both maps are keyed by index in the states string array; stateNames is looked up by spinner
     * position.
     */
    private Map<Integer, String> stateCodes = new HashMap<>();

    Map<Integer, String> stateNames = new HashMap<>();

    /**
     * Holds the latest zipcode or street search. searchLocations and searchLocationsWithAddress
     * call cancel on it before replacing it, while the city, GPS and restaurant requests use local
     * variables instead.
     */
    ServiceRequest request = null;

    Dialog addressNumberDialog;

    Dialog addressListDialog;

    /**
     * Null when no GPS wait is running. startGpsCountDown replaces it, and cancelGpsCountDown and
     * onDestroy cancel and clear it.
     */
    CountDownTimer gpsCountDown;

    /**
     * False unless the "validate_restaurant" extra is true; when set, proceedWithAddress checks
     * delivery before returning the address.
     */
    private boolean validateRestaurant;

    /**
     * Shared by the street field in the address step and the complement field in the complement
     * step; only onTextChanged does any work.
     */
    private TextWatcher streetWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // The zero delay still posts to the main looper, so validateForm runs after the
            // current text change has been fully applied and dispatched, not inside the callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "call onTextChangedValidate");
                    validateForm();
                }
            }, 0);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher zipcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A zipcode of exactly eight characters submits itself without the button, so typing
            // "12345678" starts the search on the eighth key. Any later edit that again leaves
            // eight characters, such as deleting and retyping the last digit, searches again.
            if (s.length() == 8) {
                onConfirmButtonListener();
            }
        }
    };

    private AdapterView.OnItemSelectedListener stateSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The key into stateNames is the spinner's own selected position. It matches because
            // loadStates builds the spinner entries and the map from the same array index. Each
            // selection reloads the cities with no city to preselect.
            int stateSelectedQuantity = mStateSpinner.getSelectedItemPosition();
            String stateSelected = stateNames.get(stateSelectedQuantity);
            if (stateSelected != null && !stateSelected.isEmpty()) {
                loadCitiesForState(stateSelected, null);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    private AdapterView.OnItemSelectedListener citySelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
            // Deferred like streetWatcher, so the spinner's selection has settled when
            // validateForm reads it; the callback's position is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "citySelectListener called");
                    Log.d(TAG, "spinner position: " + position);
                    validateForm();
                }
            }, 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    LocationNotSupportedDialog locationNotSupportedDialog;

    /**
     * Passed to LocationNotSupportedDialog when the restaurant check finds no match. The bottom
     * button returns the address anyway, the top button restarts at the zipcode step, and the
     * middle button does nothing.
     */
    private LocationNotSupportedListener notSupportedListener = new LocationNotSupportedListener() {

        @Override
        public void onBottomButtonClick(Address address) {
            finishWithAddress(address);
        }

        @Override
        public void onTopButtonClick() {
            addressMode = ADDRESS_MODE_ZIPCODE;
            updateLayout();
        }

        @Override
        public void onMiddleButtonClick() {
        }

    };

    /**
     * Either returns the address to the caller or, when the screen was opened with a
     * "cameFromFakeAddress" extra and is not yet in the complement step, switches to that step
     * first. The next call comes from the complement step, where the same test fails and the
     * address is returned.
     */
    void finishWithAddress(Address address) {
        // The keyboard is hidden before leaving or switching steps; getCurrentFocus is null when
        // nothing has focus, and then there is nothing to hide.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        if (getIntent().hasExtra("cameFromFakeAddress") && addressMode != ADDRESS_MODE_COMPLEMENT) {
            if (addressListDialog != null && addressListDialog.isShowing()) {
                addressListDialog.dismiss();
            }
            addressMode = ADDRESS_MODE_COMPLEMENT;
            // The address is stored before the task is posted, because updateLayout reads this
            // field in the complement step. If its location has no street, that step falls back to
            // the zipcode search.
            this.address = address;
            runOnUiThread(new AddressAddDelayedTask(this));
        } else {
            // The result Intent carries the address under the key "address", with RESULT_OK.
            Intent data = new Intent();
            data.putExtra("address", address);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "AdicionarEndereco");
    }

    /**
     * Cancelling here keeps onFinish from firing after destruction, where it would stop updates
     * and redraw the layout of a finished activity.
     */
    @Override
    public void onDestroy() {
        if (gpsCountDown != null) {
            gpsCountDown.cancel();
            gpsCountDown = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflate and display layout
        setContentView(R.layout.activity_address_add);
        // ButterKnife.bind must follow setContentView, because every bound view is required and is
        // looked up in the inflated layout.
        ButterKnife.bind(this);

        // Get parameters
        Intent intent = getIntent();

        // The address is taken only when the extra is present. Otherwise it stays null, and the
        // complement step then shows the full form.
        if (intent.getSerializableExtra("address") != null) {
            address = (Address)intent.getSerializableExtra("address");
        }

        // getSerializableExtra serves only as a presence test, because an int or boolean extra is
        // stored boxed and boxed primitives are Serializable. A missing extra leaves the field
        // default: the zipcode step and no restaurant check.
        if (intent.getSerializableExtra("address_mode") != null) {
            addressMode = intent.getIntExtra("address_mode", ADDRESS_MODE_ZIPCODE);
        }

        if (intent.getSerializableExtra("validate_restaurant") != null) {
            validateRestaurant = intent.getBooleanExtra("validate_restaurant", false);
        }

        setupToolbar();

        // The first layout depends on the addressMode read above, so it has to come after the
        // extras.
        updateLayout();
    }

    /**
     * Shows and hides the views for the current step and wires its listeners. It can call itself
     * once, when the complement step finds an address without a street and falls back to the
     * zipcode step.
     */
    final void updateLayout() {

        switch (addressMode) {

            case ADDRESS_MODE_ZIPCODE:

                getSupportActionBar().setTitle(R.string.address_complement_search_title);
                mHeaderText.setText(R.string.address_complement_header);

                mZipcodeField.setVisibility(View.VISIBLE);
                // The locate button appears only when isLocationAvailable is true.
                // displayShowCaseView below does nothing for a hidden view, so that step is
                // skipped too.
                mZipcodeFieldLocate.setVisibility(isLocationAvailable() ? View.VISIBLE : View.GONE);

                mStateSpinner.setVisibility(View.GONE);
                mStateLocate.setVisibility(View.GONE);
                mCitySpinner.setVisibility(View.GONE);
                mStreetField.setVisibility(View.GONE);
                mComplementField.setVisibility(View.GONE);
                mNotNeededComplementCheckbox.setVisibility(View.GONE);
                mReferenceField.setVisibility(View.GONE);
                mZipcodeNotKnow.setVisibility(View.VISIBLE);

                mConfirmButton.setText(R.string.address_complement_hint_confirm);
                // Removing the watcher before adding it keeps a single zipcodeWatcher on the field
                // when this step is laid out again. Otherwise one eight-character entry would
                // trigger one search per earlier visit.
                mZipcodeField.removeTextChangedListener(zipcodeWatcher);
                mZipcodeField.addTextChangedListener(zipcodeWatcher);
                mStreetFilledContainer.setVisibility(View.GONE);

                displayShowCaseView(mZipcodeFieldLocate);

                break;

            case ADDRESS_MODE_ADDRESS:

                getSupportActionBar().setTitle(R.string.address_complement_search_title);
                mHeaderText.setText(R.string.address_complement_header);

                mZipcodeField.setVisibility(View.GONE);
                mZipcodeFieldLocate.setVisibility(View.GONE);

                mStateSpinner.setVisibility(View.VISIBLE);
                mStateLocate.setVisibility(isLocationAvailable() ? View.VISIBLE : View.GONE);
                mCitySpinner.setVisibility(View.VISIBLE);
                mStreetField.setVisibility(View.VISIBLE);
                mComplementField.setVisibility(View.GONE);
                mNotNeededComplementCheckbox.setVisibility(View.GONE);
                mReferenceField.setVisibility(View.GONE);
                mZipcodeNotKnow.setVisibility(View.GONE);

                mStreetFilledContainer.setVisibility(View.GONE);

                mConfirmButton.setText(R.string.address_complement_hint_confirm_address);
                mStreetField.addTextChangedListener(streetWatcher);

                //Set states adapters and listeners
                states = new ArrayList<>();
                // New lists and adapters on every visit discard earlier state and city entries.
                // loadStates, further down, refills stateCodes and stateNames by index, so their
                // keys are overwritten rather than duplicated. It has to run after the adapter
                // exists, because it adds to states and notifies stateAdapter.
                stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, states);
                stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mStateSpinner.setAdapter(stateAdapter);
                mStateSpinner.setOnItemSelectedListener(stateSelectListener);

                //Set cities adapters and listeners
                cities = new ArrayList<>();
                cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cities);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mCitySpinner.setOnItemSelectedListener(citySelectListener);
                mCitySpinner.setAdapter(cityAdapter);

                displayShowCaseView(mStateLocate);

                //Load state adapter
                loadStates();

                // Current location state should be preselected?
                if ((stateName != null && !stateName.isEmpty())&&(cityName != null && !cityName.isEmpty())) {
                    // Reached when a zipcode search left both stateName and cityName; otherwise
                    // the branch below reverse-geocodes currentLocation, and with neither nothing
                    // is preselected. selectStateByName changes the spinner position at once, so
                    // selectCity, which reads that position, must come after it.
                    hasLocation = true;
                    selectStateByName(stateName);
                    selectCity(cityName);
                } else if (currentLocation !=null) {
                    geocodeLocation(currentLocation);
                }

                break;

            case ADDRESS_MODE_COMPLEMENT:

                getSupportActionBar().setTitle(R.string.address_complement_complete_title);
                mHeaderText.setText(R.string.address_complement_header_complete);

                mZipcodeField.setVisibility(View.GONE);
                mZipcodeFieldLocate.setVisibility(View.GONE);
                mZipcodeNotKnow.setVisibility(View.GONE);

                mConfirmButton.setText(R.string.address_complement_hint_confirm_address);
                // The complement field shares streetWatcher, so each keystroke revalidates this
                // step.
                mComplementField.addTextChangedListener(streetWatcher);

                // Each example hint is visible only while its own field has focus.
                mComplementField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(TAG, "onFocusComplementField: "+hasFocus);
                        if(hasFocus) {
                            mComplementHintExample.setVisibility(View.VISIBLE);
                        } else {
                            mComplementHintExample.setVisibility(View.GONE);
                        }
                    }
                });

                mReferenceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(TAG, "onFocusReferenceField: "+hasFocus);
                        if(hasFocus) {
                            mReferenceHintExample.setVisibility(View.VISIBLE);
                        } else {
                            mReferenceHintExample.setVisibility(View.GONE);
                        }
                    }
                });

                // With no address or no location there is nothing to prefill, so every field of
                // the form is shown for manual entry. Otherwise state and city are hidden and the
                // known street is shown as read-only text.
                if ((address == null)||(address.getLocation() == null)) {

                    mStateSpinner.setVisibility(View.VISIBLE);
                    mCitySpinner.setVisibility(View.VISIBLE);
                    mStreetField.setVisibility(View.VISIBLE);
                    mComplementField.setVisibility(View.VISIBLE);
                    mNotNeededComplementCheckbox.setVisibility(View.VISIBLE);
                    mReferenceField.setVisibility(View.VISIBLE);

                    mStreetFilledContainer.setVisibility(View.GONE);

                } else {

                    mStateSpinner.setVisibility(View.GONE);
                    mCitySpinner.setVisibility(View.GONE);
                    mStateLocate.setVisibility(View.GONE);

                    String streetName = address.getLocation().getAddress();

                    // A location with a blank street cannot be completed here, so the screen drops
                    // back to the zipcode step. The recursive updateLayout call does that redraw.
                    if (streetName == null || streetName.trim().isEmpty()) {
                        addressMode = ADDRESS_MODE_ZIPCODE;
                        updateLayout();

                    } else {

                        mStreetField.setVisibility(View.GONE);
                        mStreetFilledContainer.setVisibility(View.VISIBLE);

                        String fullAddress = AddressFormatter.formatFullAddress(address);
                        mStreetFilled.setText(fullAddress);

                        mComplementField.setVisibility(View.VISIBLE);
                        mNotNeededComplementCheckbox.setVisibility(View.VISIBLE);
                        mReferenceField.setVisibility(View.VISIBLE);
                    }
                }

                break;

            default:

                break;

        }
    }

    public void displayShowCaseView(View view) {
        // The block runs only when the "first-time-open-address" config is true and the view is
        // visible. Afterwards the same key is written as the string "false" to a private
        // preferences file.
        if(ConfigPreferences.getBooleanConfig(this, "first-time-open-address", null)&& view.getVisibility()==View.VISIBLE) {
            new c.a.a.a.m(this)
                    .a(view)
                    .a(R.string.address_locate_button_showcase_button)
                    .b(R.string.address_locate_button_showcase_text)
                    .c(R.color.black)
                    .a()
                    .a(this);
            SharedPreferences preferences = getSharedPreferences("br.com.solvovia.diskcook.configurations", MODE_PRIVATE);
            SharedPreferences.Editor first = preferences.edit();
            first.putString("first-time-open-address", "false");
            // commit writes synchronously, so the value is stored before the method returns.
            first.commit();
        }
    }

    /**
     * The home arrow finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enables the confirm button from the current step's fields. In the zipcode step the trimmed
     * text must be exactly 8 characters, so "12345-678" (9 characters) keeps the button disabled.
     * Spinner checks use getSelectedItemPosition, which returns -1 when nothing is selected, for
     * example while the city list is still empty.
     */
    final void validateForm() {
        switch (addressMode) {
            case ADDRESS_MODE_ZIPCODE:
                boolean validZipcode = mZipcodeField.getText().toString().trim().length() == 8;
                mConfirmButton.setEnabled(validZipcode);
                break;

            case ADDRESS_MODE_ADDRESS:
                boolean validState = mStateSpinner.getSelectedItemPosition() >= 0;
                boolean validCity = mCitySpinner.getSelectedItemPosition() >= 0;
                boolean validStreet = !mStreetField.getText().toString().trim().isEmpty();

                boolean formIsOk = validState && validCity && validStreet;

                mConfirmButton.setEnabled(formIsOk);
                break;

            case ADDRESS_MODE_COMPLEMENT:
                // In the complement step a hidden field counts as valid. With a prefilled street,
                // only the complement matters: it must be non-blank, or the no-complement box must
                // be checked.
                validState = mStateSpinner.getVisibility() == View.GONE || mStateSpinner.getSelectedItemPosition() >= 0;
                validCity = mCitySpinner.getVisibility() == View.GONE || mCitySpinner.getSelectedItemPosition() >= 0;
                validStreet = mStreetField.getVisibility() == View.GONE || !mStreetField.getText().toString().trim().isEmpty();
                boolean validComplement = mNotNeededComplementCheckbox.isChecked() || !mComplementField.getText().toString().trim().isEmpty();

                formIsOk = validComplement && validStreet && validState && validCity;
                mConfirmButton.setEnabled(formIsOk);
                break;
        }
    }

    /**
     * The text is cleared whichever way the box turns, so unchecking never restores an earlier
     * complement, and the field is enabled only while the box is unchecked. Clearing also fires
     * streetWatcher in the complement step, which posts another validateForm after the direct call
     * below.
     */
    @OnCheckedChanged(R.id.address_complement_no_complement)
    protected void onComplementFlagChanged() {
        if (!mNotNeededComplementCheckbox.isChecked()) {
            mComplementField.setText("");
            mComplementField.setEnabled(true);
        } else {
            mComplementField.setText("");
            mComplementField.setEnabled(false);
        }
        validateForm();
    }

    /**
     * Confirm checks the fields again instead of relying on the button state, since zipcodeWatcher
     * also calls it directly. The zipcode step sends the raw, untrimmed text.
     */
    @OnClick(R.id.address_complement_confirm)
    protected void onConfirmButtonListener() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        switch (addressMode) {
            case ADDRESS_MODE_ZIPCODE:
                searchByZipcode(mZipcodeField.getText().toString());
                break;
            case ADDRESS_MODE_ADDRESS:
                boolean validState = mStateSpinner.getSelectedItemPosition() >= 0;
                boolean validCity = mCitySpinner.getSelectedItemPosition() >= 0;
                boolean validStreet = !mStreetField.getText().toString().trim().isEmpty();

                // The !cities.isEmpty() test guards cities.get(pos). The state sent is its plain
                // name from stateNames, not the "Name - CODE" label shown, and the city is the
                // list entry at the spinner position.
                int pos = mCitySpinner.getSelectedItemPosition();
                if (validState && validCity && validStreet && !cities.isEmpty()) {
                    String city = cities.get(pos).toString();
                    int stateSelected = mStateSpinner.getSelectedItemPosition();
                    String state = stateNames.get(stateSelected);
                    searchLocations(mStreetField.getText().toString().trim(), null, city, state);
                } else {
                    Toast.makeText(this, R.string.address_complement_error_fields, Toast.LENGTH_SHORT).show();
                }
                break;
            case ADDRESS_MODE_COMPLEMENT:
                boolean validComplement = mNotNeededComplementCheckbox.isChecked() || !mComplementField.getText().toString().trim().isEmpty();
                validStreet = mStreetField.getVisibility() == View.GONE || !mStreetField.getText().toString().trim().isEmpty();

                // Only the complement and street are checked here, not the spinners. The typed
                // complement and reference are copied onto address before it is returned.
                if (validComplement && validStreet) {
                    address.setCompl(mComplementField.getText().toString());
                    address.setReference(mReferenceField.getText().toString());
                    finishWithAddress(address);
                } else {
                    Toast.makeText(this, R.string.address_complement_error_fields, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Sorts the given list in place in natural String order, which puts capitals before lower
     * case, and appends it to the field cities. A null or empty list adds nothing, but the adapter
     * is still notified. Callers clear the field first, or entries would accumulate.
     */
    private void loadCities(List<String> cities) {
        if (cities != null) {
            if (cities.size() > 0) {
                Collections.sort(cities);
                for (String city: cities) {
                    this.cities.add(city);
                }
            }
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Each entry of the states array is split at its first "|" into a code and a name. For an
     * entry "AB|Name", stateCodes gets "AB", stateNames gets "Name" and the spinner shows "Name -
     * AB". Keys are array indexes, so they line up with spinner positions only while every entry
     * contains a "|". The limit of 2 keeps any later "|" inside the name.
     */
    public void loadStates() {
        String[] items = getResources().getStringArray(R.array.states);
        for (int i = 0; i < items.length; i++) {
            String[] keyval = items[i].split("\\|", 2);
            if (keyval.length == 2) {
                stateCodes.put(i, keyval[0]);
                stateNames.put(i, keyval[1]);
                states.add(keyval[1] + " - " + keyval[0]);
            }
        }
        stateAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the street search, where updateLayout rebuilds the adapters and reloads the
     * states.
     */
    @OnClick(R.id.address_complement_zipcode_not_know)
    protected void onAddressComplementZipcodeNotKnow() {
        addressMode = ADDRESS_MODE_ADDRESS;
        updateLayout();
    }

    /**
     * Starts location updates and the countdown directly; the permission and GPS checks appear
     * only on the state locate button.
     */
    @OnClick(R.id.address_complement_zipcode_locate)
    protected void onZipcodeLocateClickListener() {
        showLoadingMessage(getString(R.string.address_locate_gps_progress));
        startLocationUpdates();
        startGpsCountDown();
    }

    /**
     * Permission is checked first, then GPS. With both in place it waits for a fix; with GPS off
     * it opens the settings prompt; without permission it requests it and hands the outcome to
     * GpsLocationListener.
     */
    @OnClick(R.id.address_complement_state_locate)
    protected void onStateLocateClickListener() {
        if (hasLocationPermission()) {
            if (isGpsEnabled()) {
                showLoadingMessage(getString(R.string.address_locate_gps_progress));
                startLocationUpdates();
                startGpsCountDown();
            } else {
                showGpsSettings();
            }
        } else {
            requestLocationPermission(new GpsLocationListener(this));
        }
    }

    /**
     * Gives the location fix 5 seconds; the one-second ticks (GpsFixCountDownTimer) search by the
     * first fix under 100 m. On expiry it stops updates, hides the progress and falls back to
     * manual address entry.
     */
    final void startGpsCountDown() {

        Log.e(TAG, "startGPSCountDown");

        // Pressing again restarts the full five seconds. The old timer is cancelled so that two
        // onFinish calls cannot both switch the step.
        if (gpsCountDown != null) {
            gpsCountDown.cancel();
        }

        gpsCountDown = new GpsFixCountDownTimer(this, 5000L, 1000L) {

            @Override
            public void onFinish() {

                Log.e(TAG, "onFinishTimerGPS");

                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                stopLocationUpdates();

                hideLoading();

                // The mode is set before updateLayout, which reads it, so this lands on the street
                // search even when the wait started from the zipcode step.
                addressMode = ADDRESS_MODE_ADDRESS;
                updateLayout();
            }
        };

        gpsCountDown.start();
    }

    /**
     * Unlike onFinish, this leaves the step unchanged. It also nulls the field, so a later
     * onDestroy has nothing left to cancel.
     */
    final void cancelGpsCountDown() {

        Log.e(TAG, "cancelGPSCountDown");

        if (gpsCountDown != null) {
            gpsCountDown.cancel();
            gpsCountDown = null;
        }

        stopLocationUpdates();

        hideLoading();
    }

    /**
     * The request here is a local variable, so the cancel on the field in searchLocations does not
     * reach it. The coordinates are boxed for the client call.
     */
    void requestLocationByGps(Location location) {
        Log.e(TAG, "requestLocationByGPS");

        ServiceRequest request = getWebClient().searchLocationsByCoordinates(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), Double.valueOf(0.2));
        request.setRequestListener(new GpsLocationRequestListener(this, request));
        request.setResponseListener(new AddressAddResponseListener(this));
        request.execute();
    }

    /**
     * Geocoder.getFromLocation can block, so it runs on a new thread and the spinner updates are
     * posted back with runOnUiThread; at most one result is requested. An IOException or an empty
     * result leaves both names null, and hasLocation then becomes false.
     */
    private void geocodeLocation(final Location location) {
        if(location != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String cityName = null;
                    String stateName = null;

                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                    try {
                        List<android.location.Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // The geocoder may return null when nothing matches
                        if(null!=listAddresses&& listAddresses.size() > 0){
                            // The getter values are stored as they are, so a null locality or
                            // admin area leaves that name null.
                            cityName = listAddresses.get(0).getLocality()!=null?listAddresses.get(0).getLocality():null;
                            stateName = listAddresses.get(0).getAdminArea()!=null?listAddresses.get(0).getAdminArea():null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Copied to final locals so that the UI runnable can capture them.
                    final String foundCity = cityName;
                    final String foundState = stateName;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The admin area is matched against state names, while the locality is
                            // passed on as a city name.
                            if ((foundState != null)&&(foundCity != null)) {
                                hasLocation = true;
                                selectStateByName(foundState);
                                selectCity(foundCity);
                            } else {
                                hasLocation = false;
                            }
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Scans the code map linearly. The first entry whose code equals state (case-sensitive)
     * selects that position without animation; no match leaves the spinner unchanged. state must
     * be non-null.
     */
    private void selectStateByCode(String state) {
        Iterator it = stateCodes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (state.equals(pair.getValue())) {
                // The raw entry's key is an Object holding an Integer, and the cast unboxes it.
                int pos = (int) pair.getKey();
                mStateSpinner.setSelection(pos, false);
                break;
            }
        }
    }

    /**
     * The same scan over names. A geocoder admin area has to match an array name exactly; any
     * other spelling selects nothing.
     */
    private void selectStateByName(String state) {
        Iterator it = stateNames.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            if (state.equals(pair.getValue())) {
                int pos = (int) pair.getKey();
                mStateSpinner.setSelection(pos, false);
                break;
            }
        }
    }

    /**
     * A city can only be selected under a selected state. Position -1 maps to no stateNames entry,
     * so nothing loads and hasLocation becomes false. Otherwise the cities are fetched and
     * cityName is matched once they arrive.
     */
    private void selectCity(String cityName) {
        int stateSelectedQuantity = mStateSpinner.getSelectedItemPosition();
        String stateSelected = stateNames.get(stateSelectedQuantity);
        if (stateSelected != null && !stateSelected.isEmpty()) {
            loadCitiesForState(stateSelected, cityName);
        } else {
            hasLocation = false;
        }
    }

    /**
     * The field now points at the new request; the earlier one is not cancelled here, unlike in
     * searchLocations.
     */
    private void searchByZipcode(String zipcode) {
        request = getWebClient().searchLocationsByZipcode(zipcode, null,null);
        request.setRequestListener(new AddressAddRequestListener(this));
        request.setResponseListener(new AddressZipcodeResponseListener(this, zipcode));
        request.execute();
    }

    /**
     * The same zipcode search narrowed by state and city, with its own listeners.
     */
    void searchAddresses(String zipcode, String state, String city) {
        request = getWebClient().searchLocationsByZipcode(zipcode, state, city);
        request.setRequestListener(new AddressAddFallbackListener(this));
        request.setResponseListener(new AddressLookupResponseListener(this, state));
        request.execute();
    }

    /**
     * Only a non-null response with code "00" is acted on; anything else returns without a dialog.
     * The first location is used even when several come back. streetNumber goes through
     * Long.parseLong, so it has to be a plain decimal number such as "120".
     */
    final void handleLocationSearchResults(JSONResponse jsonResponse, String streetNumber) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                List<com.miretec.webservice.model.location.Location> locations = WebServiceParser.parseList("locations", com.miretec.webservice.model.location.Location.class, jsonResponse.getData());
                // The count stays 0 for a null list, so analytics records 0 for both null and
                // empty results.
                long locationCount = 0;
                if (locations != null) {
                    locationCount = locations.size();
                }
                AnalyticsTracker.trackZipSearch(locationCount);

                if (locations != null && locations.size() > 0) {
                    Address address = new Address();
                    address.setStreetNumber(Long.parseLong(streetNumber));
                    address.setLocation(locations.get(0));
                    proceedWithAddress(address);
                } else {
                    showAddressNotFound();
                }
            }
        }
    }

    /**
     * A single location is used directly. With several, the first whose non-blank street equals
     * matchLocata's street (exact, case-sensitive) is used, and if none matches the not-found
     * dialog appears. matchLocata is dereferenced only when several locations come back.
     */
    void handleLocationMatch(JSONResponse jsonResponse, String streetNumber, com.miretec.webservice.model.location.Location matchLocata) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                List<com.miretec.webservice.model.location.Location> locations = WebServiceParser.parseList("locations", com.miretec.webservice.model.location.Location.class, jsonResponse.getData());
                if (locations != null && locations.size() > 0) {
                    Address address = new Address();
                    address.setStreetNumber(Long.parseLong(streetNumber));
                    if (locations.size() == 1) {
                        address.setLocation(locations.get(0));
                        proceedWithAddress(address);
                    } else {
                        boolean finished = false;
                        for (com.miretec.webservice.model.location.Location locata : locations) {
                            if (locata.getAddress() != null && !locata.getAddress().trim().isEmpty()) {
                                if (locata.getAddress().equals(matchLocata.getAddress())) {
                                    address.setLocation(locata);
                                    proceedWithAddress(address);
                                    finished = true;
                                    break;
                                }
                            }
                        }
                        if (!finished) {
                            showAddressNotFound();
                        }
                    }
                } else {
                    showAddressNotFound();
                }
            }
        }
    }

    /**
     * With one match that needs a complement, the address goes straight to finishWithAddress,
     * which may open the complement step; otherwise the number dialog asks for the street number.
     * With several matches, the first one's city and state are kept, the screen moves to the
     * street search with them preselected, and a toast is shown.
     */
    public void handleLocationSearch(JSONResponse jsonResponse, String streetNumber) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                List<com.miretec.webservice.model.location.Location> locations = WebServiceParser.parseList("locations", com.miretec.webservice.model.location.Location.class, jsonResponse.getData());

                long locationCount = 0;
                if (locations != null) {
                    locationCount = locations.size();
                }
                AnalyticsTracker.trackZipSearch(locationCount);

                if (locations != null && locations.size() > 0) {
                    if (locations.size() == 1) {
                        Address address = new Address();
                        address.setLocation(locations.get(0));
                        // getRequireCompl returns a Boolean, so it is tested for null before being
                        // unboxed.
                        if (locations.get(0).getRequireCompl() != null && locations.get(0).getRequireCompl()) {
                            finishWithAddress(address);
                        } else {
                            showNumberDialog(streetNumber, address);
                        }
                    } else {
                        com.miretec.webservice.model.location.Location location = locations.get(0);
                        cityName = location.getCity();
                        stateName = location.getState();
                        addressMode = ADDRESS_MODE_ADDRESS;
                        updateLayout();
                        Toast.makeText(this, R.string.search_address_max_address_reached, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAddressNotFound();
                }
            }
        }
    }

    /**
     * Builds a new dialog on every call and keeps it in addressNumberDialog, which the cancel
     * button dismisses. The number field accepts digits only, and the soft keyboard is requested
     * visible when the dialog opens.
     */
    void showNumberDialog(final String streetNumber, final Address address) {
        addressNumberDialog = new Dialog(this, R.style.AppTheme_Dialog);
        addressNumberDialog.setContentView(R.layout.dialog_address_number);
        addressNumberDialog.setTitle(null);

        final TextView title = (TextView)addressNumberDialog.findViewById(R.id.address_title);
        title.setText(AddressFormatter.formatAddressLine(address));

        final TextView message = (TextView)addressNumberDialog.findViewById(R.id.address_message);
        message.setText(AddressFormatter.formatNeighborhoodCity(address));

        final EditText numberField = (EditText)addressNumberDialog.findViewById(R.id.address_number);
        numberField.setInputType(InputType.TYPE_CLASS_NUMBER);

        final Button okButton = (Button)addressNumberDialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new AddressNumberConfirmListener(this, numberField, streetNumber, address));

        final Button cancelButton = (Button)addressNumberDialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressNumberDialog.dismiss();
            }
        });

        addressNumberDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        addressNumberDialog.show();
    }

    /**
     * With validateRestaurant set, the complement and reference typed so far are copied onto the
     * address before the delivery check, so they are part of the returned result. OrderManager
     * must then hold a restaurant. Otherwise the address is returned as it is.
     */
    private void proceedWithAddress(Address address) {
        if (validateRestaurant) {
            address.setCompl(mComplementField.getText().toString());
            address.setReference(mReferenceField.getText().toString());
            searchRestaurants(OrderManager.getInstance().getRestaurant().getId(), address);
        } else {
            finishWithAddress(address);
        }
    }

    /**
     * Runs the street search for the address step. Whatever request the field holds is cancelled
     * first, including a zipcode search, and the new request replaces it.
     */
    private void searchLocations(String street, String region, String city, String state) {
        if (request != null) {
            request.cancel();
        }
        request = getWebClient().searchLocationsByAddress(street, state, city,region);
        request.setRequestListener(new AddressSearchCallback(this));
        request.setResponseListener(new AddressResponseHandler(this));
        request.execute();
    }

    /**
     * The same street search, with region and matchLocata handed to SaveAddressResponseHandler.
     */
    void searchLocationsWithAddress(String street, String region, String city, String state, com.miretec.webservice.model.location.Location matchLocata) {
        if (request != null) {
            request.cancel();
        }
        request = getWebClient().searchLocationsByAddress(street, state, city,region);
        request.setRequestListener(new AddressSaveCallback(this));
        request.setResponseListener(new SaveAddressResponseHandler(this, region, matchLocata));
        request.execute();
    }

    public void handleStreetSearchResults(JSONResponse jsonResponse) {

        // Loading is hidden before the response is examined, so it goes away on every outcome,
        // including a null response.
        hideLoading();

        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                // addressList is replaced on every search. Locations with a blank street are left
                // out of it and therefore out of the dialog.
                addressList = new ArrayList<>();
                List<com.miretec.webservice.model.location.Location> locations = WebServiceParser.parseList("locations", com.miretec.webservice.model.location.Location.class, jsonResponse.getData());

                long locationCount = 0;
                if (locations != null) {
                    locationCount = locations.size();
                }
                AnalyticsTracker.trackStreetSearch(locationCount);

                if (locations != null && locations.size() > 0) {
                    for (com.miretec.webservice.model.location.Location location : locations) {
                        if (location.getAddress() != null && !location.getAddress().trim().isEmpty()) {
                            Address address = new Address();
                            address.setLocation(location);
                            addressList.add(address);
                        }
                    }
                    // The dialog is kept in addressListDialog so that finishWithAddress can
                    // dismiss it when moving to the complement step.
                    addressListDialog = new SafeMaterialDialogBuilder(this)
                            .title(R.string.address_dialog_address_founded)
                            .adapter(new AddressAdapter2(this,
                              R.layout.view_item_address_location_row,
                              addressList),
                            new AddressChoiceListener(this)).show();
                } else {
                    showAddressNotFound();
                }
            }
        }
    }

    void loadCitiesForState(String stateSelected, final String cityName) {
        // A local request rather than the field, so searchLocations never cancels a city load. The
        // same request object is also passed to AddressErrorCallback.
        final ServiceRequest request = getWebClient().listCities(stateSelected);
        request.setRequestListener(new AddressErrorCallback(this, request));
        request.setResponseListener(new AddressResultHandler(this, cityName));
        request.execute();
    }

    /**
     * Replaces the city list and, when cityName is given, selects the first case-insensitive match
     * at its own position. The local cities list shadows the field.
     */
    final void selectCityFromResponse(final JSONResponse jsonResponse, String cityName) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                // The field is cleared first so that a new state's cities replace the old ones;
                // the local cities below is the parsed response.
                cities.clear();
                List<String> cities = WebServiceParser.parseList("cities", String.class, jsonResponse.getData());
                loadCities(cities);
                if (cityName != null && !cityName.isEmpty()) {
                    // loadCities sorted the parsed list in place, so the positions counted here
                    // match the adapter order. For example, ["b", "A"] becomes ["A", "b"], and
                    // cityName "a" matches "A" at position 0.
                    int pos = 0;
                    for (String city : cities) {
                        if (cityName.equalsIgnoreCase(city)) {
                            mCitySpinner.setSelection(pos);
                            break;
                        }
                        pos++;
                    }
                }
                // Reset after every successful load, whether or not a city matched.
                hasLocation = false;
            }
        }
    }

    /**
     * The same reload with no preselection and no change to hasLocation. notifyDataSetChanged is
     * called again even though loadCities already calls it.
     */
    void handleCitiesResponse(final JSONResponse jsonResponse) {
        if (jsonResponse != null) {
            if (jsonResponse.getCode().equals("00")) {
                cities.clear();
                List<String> cities = WebServiceParser.parseList("cities", String.class, jsonResponse.getData());
                loadCities(cities);
                cityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows only a title, a message and an OK button; the screen stays on the current step.
     */
    public void showAddressNotFound() {
        new SafeMaterialDialogBuilder(this)
        .title(R.string.address_dialog_noaddress_found_title)
        .content(R.string.address_dialog_noaddress_found_message)
        .negativeText(R.string.ok).show();
    }

    /**
     * Asks for restaurants that deliver (not take-away) to the address's location, first page,
     * limited to the given restaurant id, in minimal response mode. The address must have a
     * location.
     */
    private void searchRestaurants(Long restaurantId, Address address) {
        RestaurantFilter restaurantFilter = new RestaurantFilter();
        restaurantFilter.setLocationId(address.getLocation().getLocationId());
        restaurantFilter.setTogo(false);
        restaurantFilter.setDelivery(true);
        restaurantFilter.setPage(1);
        restaurantFilter.setRestaurantId(restaurantId);
        ServiceRequest request = getWebClient().findRestaurants(restaurantFilter, "RESPONSE_MODE_MINIMAL");
        request.setRequestListener(new AddressRequestCallback(this, request));
        request.setResponseListener(new AddressUpdateResponseHandler(this, address));
        request.execute();
    }

    void handleRestaurantCheck(JSONResponse jsonResponse, Address address) {
        // A non-empty list means the restaurant serves the address, and the address is returned.
        // An empty list, a null response, a code other than "00" or null data all lead to the
        // not-supported dialog.
        if (jsonResponse != null&&jsonResponse.getCode().equals("00")&&jsonResponse.getData() != null) {
            List<Restaurant> list = WebServiceParser.parseList("list", Restaurant.class, jsonResponse.getData());
            if (list != null && !list.isEmpty()) {
                finishWithAddress(address);
            } else {
                String currentRestaurantName = OrderManager.getInstance().getRestaurant().getName();

                // When resumed is false no dialog appears and the screen stays as it is. Showing a
                // DialogFragment after the activity state has been saved throws
                // IllegalStateException.
                if (resumed) {
                    locationNotSupportedDialog = LocationNotSupportedDialog.newInstance(address, currentRestaurantName, 0, notSupportedListener);
                    locationNotSupportedDialog.show(getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
                }
            }
        } else {

            String currentRestaurantName = OrderManager.getInstance().getRestaurant().getName();

            if (resumed) {
                locationNotSupportedDialog = LocationNotSupportedDialog.newInstance(address, currentRestaurantName, 0, notSupportedListener);
                locationNotSupportedDialog.show(getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
            }
        }
    }
}
