/*
 * Re-runs form validation whenever an item is picked in the city spinner; clearing the selection
 * triggers nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final AddressAddActivity activity;
    CitySpinnerListener( AddressAddActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.validateForm();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
