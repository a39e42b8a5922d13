package br.com.solvovia.diskcook.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.MainPrimeActivity;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Opens the home (MainPrimeActivity) from the splash with the extras it reads, and finishes the splash.
 */
public class MainLauncher {

    public static void openOrderScreen(Address address, Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, MainPrimeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (address != null) {
            intent.putExtra("address", address);
        }
        activity.startActivity(intent);
        // Finish so back does not return to the splash screen.
        activity.finish();
    }

    /** The caller has put "userTab" in the extras. */
    public static void openStatusOrderScreen(Address address, Activity activity, Bundle extras) {
        openOrderScreen(address, activity, extras);
    }

    public static void openPromotionTab(Address address, Activity activity, Bundle extras) {
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putBoolean("promotionTab", true);
        openOrderScreen(address, activity, bundle);
    }

    /** A logged user without a stored address: home opens with his first saved address, or none. */
    public static void requestPlaces(Activity activity, Bundle extras) {
        ServiceRequest request = ((BaseActivity) activity).getWebClient().listAddresses();
        request.setResponseListener(new PlacesResponseListener(activity, extras));
        request.execute();
    }
}
