/*
 * Sets the text color of the Facebook login button while it is pressed: the pressed color on touch
 * down, and the normal color again on release or cancel.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.MotionEvent;
import android.view.View;

import br.com.solvovia.diskcook.R;

class FacebookButtonTouchListener implements View.OnTouchListener {
	final FacebookLoginActivity activity;

	FacebookButtonTouchListener(FacebookLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.facebookLoginButton.setTextColor(activity.getResources().getColor(R.color.button_facebook_text_pressed));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.facebookLoginButton.setTextColor(activity.getResources().getColor(R.color.button_facebook_text_normal));
		}

		// Returning false leaves the event unconsumed, so the button still handles the click and
		// starts the Facebook login.
		return false;
	}
}
