/*
 * Drives AddressAddActivity against the server replacement through each way of finding an address:
 * zip code, a precise GPS fix, state and city lists with a street search, a coarse fix resolved
 * through a shadowed Geocoder, and completing a known address in mode 2. Most flows end in the
 * number dialog. A valid number finishes the screen with RESULT_OK and the Address in the
 * "address" extra, which result reads. Server replies come back asynchronously, so each step waits
 * through await.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import br.com.solvovia.diskcook.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.account.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest extends AppTestBase {

    /** The screen as home opens it for a new address (MainPrimeActivity.openAddressAdd). */
    private static AddressAddActivity open(Intent intent) {
        // setup takes the screen through create, start and resume, so its views and listeners
        // exist before the test types.
        return Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
    }

    private static Intent newAddress() {
        // address_mode 0 is the new-address flow that home opens.
        return new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("address_mode", 0);
    }

    private static Address result(AddressAddActivity activity) {
        // Checking RESULT_OK first makes a missing result fail here rather than as a null extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Address) shadowOf(activity).getResultIntent().getSerializableExtra("address");
    }

    private static void typeNumber(AddressAddActivity activity, String number) {
        ((EditText) activity.addressNumberDialog.findViewById(R.id.address_number)).setText(number);
        // The ok button of the dialog is pressed, the same path a user takes.
        activity.addressNumberDialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void zipCodeWithNumberBecomesTheAddress() throws Exception {
        final AddressAddActivity activity = open(newAddress());
        // Eight digits submit the search by themselves.
        activity.mZipcodeField.setText("01310100");
        await("number dialog", () -> activity.addressNumberDialog != null && activity.addressNumberDialog.isShowing());

        // Zero is rejected with a toast, and the dialog stays open for another try.
        typeNumber(activity, "0");
        assertEquals(activity.getString(R.string.address_dialog_number_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.addressNumberDialog.isShowing());

        typeNumber(activity, "120");
        await("result", activity::isFinishing);
        Address address = result(activity);
        assertEquals(Long.valueOf(120), address.getStreetNumber());
        assertEquals(Long.valueOf(1), address.getLocation().getLocationId());
        assertEquals("Avenida Central", address.getLocation().getAddress());
    }

    @Test
    public void gpsFixOnTheZipCodeStepFindsTheStreet() throws Exception {
        // Permission and provider are set before the screen opens so that it can request fixes.
        LocationManager locationManager = gpsOn();
        final AddressAddActivity activity = open(newAddress());
        // click idles the main looper after the tap, so the location request is registered before
        // the fix arrives.
        click(activity.mZipcodeFieldLocate);
        // A fix beside the first seed location, precise to 20 m; the countdown's next tick takes it.
        gpsFix(locationManager, 20f);
        await("number dialog", () -> activity.addressNumberDialog != null && activity.addressNumberDialog.isShowing());

        typeNumber(activity, "120");
        await("result", activity::isFinishing);
        Address address = result(activity);
        assertEquals(Long.valueOf(1), address.getLocation().getLocationId());
        assertEquals(Long.valueOf(120), address.getStreetNumber());
    }

    @Test
    public void unknownZipCodeShowsAddressNotFound() throws Exception {
        final AddressAddActivity activity = open(newAddress());
        // 99999999 matches no seed location, so the not-found dialog shows and the screen stays
        // open.
        activity.mZipcodeField.setText("99999999");
        await("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.address_dialog_noaddress_found_title), dialog.getTitleView().getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void streetSearchByStateAndCityFromTheLists() throws Exception {
        final AddressAddActivity activity = open(newAddress());
        click(activity.mZipcodeNotKnow);
        // The spinner index of São Paulo is looked up by name instead of hard-coded; get throws if
        // the state is absent.
        int saoPaulo = activity.stateNames.entrySet().stream().filter(e -> e.getValue().equals("São Paulo")).findFirst().get().getKey();
        activity.mStateSpinner.setSelection(saoPaulo);
        // Choosing a state loads its cities from the server; two are expected.
        await("cities", () -> activity.cities.size() == 2);
        // The first city of the sorted list, Campinas.
        activity.mCitySpinner.setSelection(0);
        activity.mStreetField.setText("palmeiras");
        click(activity.mConfirmButton);
        await("street list", () -> activity.addressListDialog != null && activity.addressListDialog.isShowing());

        ListView streets = (ListView) ((MaterialDialog) activity.addressListDialog).getCustomView();
        assertEquals(1, streets.getCount());
        // With a null view the click still selects position 0, the only street found.
        streets.performItemClick(null, 0, 0);
        await("number dialog", () -> activity.addressNumberDialog != null && activity.addressNumberDialog.isShowing());
        typeNumber(activity, "45");
        await("result", activity::isFinishing);
        Address address = result(activity);
        assertEquals("Rua das Palmeiras", address.getLocation().getAddress());
        assertEquals("Campinas", address.getLocation().getCity());
        assertEquals(Long.valueOf(45), address.getStreetNumber());
    }

    /** The device's geocoder: the one place it knows, wherever the fix is. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Static, so the test can set it before the activity is built. The shadow returns it for
         * any coordinates and ignores maxResults.
         */
        static android.location.Address place;

        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void gpsFixTooCoarseForTheStreetSelectsTheCityItIsIn() throws Exception {
        // The place carries only a state and a city, no street, so the screen can only select the
        // city.
        OnePlaceGeocoder.place = new android.location.Address(new Locale("pt", "BR"));
        OnePlaceGeocoder.place.setAdminArea("São Paulo");
        OnePlaceGeocoder.place.setLocality("São Paulo");
        LocationManager locationManager = gpsOn();
        final AddressAddActivity activity = open(newAddress());
        click(activity.mZipcodeFieldLocate);
        // 500 m of accuracy, against 20 m in the fix that found the street directly.
        gpsFix(locationManager, 500f);
        // Too coarse for the street search: the countdown's own 5 s must run out (the clock is moved past them), then the state and city form opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Waits for both the city list loaded and the spinner set to the geocoder's locality.
        await("the city selected", () -> activity.cities.size() == 2
                && "São Paulo".equals(activity.mCitySpinner.getSelectedItem().toString()));
        activity.mStreetField.setText("comércio");
        click(activity.mConfirmButton);
        await("street list", () -> activity.addressListDialog != null && activity.addressListDialog.isShowing());
        ListView streets = (ListView) ((MaterialDialog) activity.addressListDialog).getCustomView();
        // The street search ran within the selected city.
        assertEquals("São Paulo", ((Address) streets.getAdapter().getItem(0)).getLocation().getCity());
    }

    @Test
    public void complementRequiredUnlessNoComplementTicked() throws Exception {
        Address address = address(3);
        address.getLocation().setAddress("Rua das Acácias");
        address.getLocation().setDistrict("Jardim Primavera");
        // requireCompl makes the complement field mandatory for this location.
        address.getLocation().setRequireCompl(true);
        // As the address chooser asks for the rest of an address (mode 2).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class)
                .putExtra("address", address).putExtra("address_mode", 2);
        AddressAddActivity activity = open(intent);

        click(activity.mConfirmButton);
        // Confirming with neither a complement nor the box ticked gives a toast and keeps the
        // screen open.
        assertEquals(activity.getString(R.string.address_complement_error_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.mNotNeededComplementCheckbox.setChecked(true);
        activity.mReferenceField.setText("Portão azul");
        click(activity.mConfirmButton);
        Address completed = result(activity);
        // Ticking no-complement yields an empty complement, not null.
        assertEquals("", completed.getCompl());
        assertEquals("Portão azul", completed.getReference());
    }
}
