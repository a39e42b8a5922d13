/*
 * Opens TermsAndConditionActivity on each click without extras. RegisterActivity is not finished,
 * so it stays on the back stack.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

class RegisterTermsClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterTermsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TermsAndConditionActivity.class));
    }
}
