/*
 * Resets the city list on every state change and, when a state past position 0 is chosen and
 * hasLocation is false, loads that state's cities; the form is revalidated each time.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

class StateSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AddressAddActivity activity;
    StateSpinnerListener( AddressAddActivity activity ){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.cities.clear();
        activity.mCitySpinner.setSelection(0);
        activity.cityAdapter.notifyDataSetChanged();

        // Position 0 counts as no state chosen; stateNames is indexed by the same position as the
        // spinner.
        if (activity.mStateSpinner.getSelectedItemPosition() != 0) {
            if (!activity.hasLocation) {
                String estadoSigla = activity.stateNames.get(activity.mStateSpinner.getSelectedItemPosition());
                activity.loadCitiesForState(estadoSigla, null);
            }
        }

        activity.validateForm();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
