package br.com.solvovia.diskcook.presentation;

import android.animation.Animator;
import android.view.View;

/**
 * Brings the home screen back to its normal state once the address card animation ends or is
 * cancelled.
 */
class CardAddressAnimatorListener implements Animator.AnimatorListener {
	final MainPrimeActivity activity;

	CardAddressAnimatorListener(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The pager is made fully opaque, and the card is shown and bound to the current address.
		activity.mViewPager.setAlpha(1);
		activity.mCardAddress.setVisibility(View.VISIBLE);
		// The card is bound for the shown tab's offer.
		activity.mCardAddress.bind(activity.currentAddress, activity.shownOfferType());
	}

	/**
	 * A cancelled animation gets the same final state as a finished one, so an interrupted
	 * animation still shows the card.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
		activity.mViewPager.setAlpha(1);
		activity.mCardAddress.setVisibility(View.VISIBLE);
		activity.mCardAddress.bind(activity.currentAddress, activity.shownOfferType());
	}

	@Override
	public void onAnimationRepeat(Animator animation) {}
}
