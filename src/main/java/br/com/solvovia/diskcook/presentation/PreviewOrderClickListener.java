/*
 * Opens the order preview screen with a shared-element transition that starts from the floating
 * cart button. The transition name comes from a string resource, which the target screen must use
 * for the same element.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import br.com.solvovia.diskcook.R;

class PreviewOrderClickListener implements View.OnClickListener {

    final BaseActivity activity;

    PreviewOrderClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, PreviewOrderActivity.class);

        // Reads the activity's fabButton, which setupFab assigns before attaching this listener.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, activity.fabButton,
                activity.getString(R.string.preview_order_cart_transition_name));

        activity.startActivity(i, options.toBundle());
    }
}
