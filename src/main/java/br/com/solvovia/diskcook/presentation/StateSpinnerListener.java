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
        // Cities are cleared on every state change, even back to position 0, so no city from the
        // previous state stays selectable.
        activity.mCityList.clear();
        activity.mCitySpinner.setSelection(0);
        activity.mCityAdapter.notifyDataSetChanged();

        if (activity.mStateSpinner.getSelectedItemPosition() != 0) {
            // mSkipCityLoading skips the load here, but the list is still cleared above.
            if (!activity.mSkipCityLoading) {
                String estadoSigla = activity.mStateList.get(activity.mStateSpinner.getSelectedItemPosition());
                activity.loadCities(estadoSigla, null);
            }
        }

        activity.updateFields();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
