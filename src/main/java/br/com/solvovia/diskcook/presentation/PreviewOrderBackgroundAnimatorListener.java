/*
 * Drives a background animation on PreviewOrderActivity. The given view turns colorPrimary when
 * the animation starts, and the content fades in when it ends.
 */
package br.com.solvovia.diskcook.presentation;

import android.animation.Animator;
import android.support.v4.content.ContextCompat;
import android.view.View;

import br.com.solvovia.diskcook.R;

class PreviewOrderBackgroundAnimatorListener implements Animator.AnimatorListener {
	final PreviewOrderActivity activity;
	final View view;
	
	PreviewOrderBackgroundAnimatorListener(PreviewOrderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onAnimationCancel(Animator paramAnimatorConcrete) {}

	@Override
	public void onAnimationEnd(Animator paramAnimatorConcrete) {
		// Android's Animator also calls onAnimationEnd after a cancel, so the content fades in in
		// that case too.
		activity.showContentFade();
	}

	@Override
	public void onAnimationRepeat(Animator paramAnimatorConcrete) {}

	@Override
	public void onAnimationStart(Animator paramAnimatorConcrete) {
		view.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
	}
}
