/*
 * Shows the searching card. startAnimation plays the earth rotation animation on the icon with no
 * listener, so nothing follows its end, unlike in CardSearchingInitial.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import br.com.solvovia.diskcook.R;

/**
 * Card shown while the restaurants of a known address load.
 */
public class CardSearching extends BaseCardLayout {
    private View mIcon;

    public CardSearching(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = inflate(context, R.layout.view_card_searching, this).findViewById(R.id.card_searching_icon);
    }

    public void startAnimation() {
        mIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.search_location_earth_rotation));
    }
}
