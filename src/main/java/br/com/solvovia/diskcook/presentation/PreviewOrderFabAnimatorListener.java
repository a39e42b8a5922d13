/*
 * Handles the exit animation of PreviewOrderActivity. At the start the floating action button
 * appears and the content fades out; at the end the root turns white and the activity finishes.
 */
package br.com.solvovia.diskcook.presentation;

import android.animation.Animator;
import android.support.v4.content.ContextCompat;
import android.view.View;

import br.com.solvovia.diskcook.R;

class PreviewOrderFabAnimatorListener implements Animator.AnimatorListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderFabAnimatorListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationCancel(Animator paramAnimatorConcrete) {}

	@Override
	public void onAnimationEnd(Animator paramAnimatorConcrete) {
		activity.mRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
		// finishAfterTransition runs any exit shared-element transition before the activity
		// closes.
		activity.finishAfterTransition();
	}

	@Override
	public void onAnimationRepeat(Animator paramAnimatorConcrete) {}

	@Override
	public void onAnimationStart(Animator paramAnimatorConcrete) {
		activity.mFloatingActionButton.setVisibility(View.VISIBLE);
		activity.hideContentFade();
	}
}
