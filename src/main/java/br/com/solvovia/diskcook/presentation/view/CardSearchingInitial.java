/*
 * Drives the two-stage searching card. startAnimation resets to the location stage and starts a
 * turn whose EarthRotationAnimationListener keeps it going. finishAnimation starts a turn with a
 * SearchAnimationListener, which leads to onSearchAnimationEnd; that shows the restaurants stage
 * and later hides the card. The three views are shared by these steps, and the calls run in that
 * order: startAnimation, then finishAnimation.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.solvovia.diskcook.R;

/**
 * Card shown while the location is searched by GPS: the earth turns until finishAnimation, whose
 * last turn hands over to the restaurants part (SearchAnimationListener).
 */
public class CardSearchingInitial extends BaseCardLayout {
    View mCardSearchingLocationContainer;
    View mCardSearchingRestaurantsContainer;
    View mCardSearchingLocationEarth;

    public CardSearchingInitial(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_card_searching_initial, this);
        mCardSearchingLocationContainer = view.findViewById(R.id.card_searching_location_container);
        mCardSearchingRestaurantsContainer = view.findViewById(R.id.card_searching_restaurants_container);
        mCardSearchingLocationEarth = view.findViewById(R.id.card_searching_location_earth);
    }

    public void startAnimation() {
        startAnimation(false);
    }

    /**
     * Each turn of the earth starts the next one (EarthRotationAnimationListener).
     */
    public void startAnimation(boolean withDelay) {
        // Reset on every call, so a repeated search starts from the location stage even after the
        // restaurants stage was shown.
        mCardSearchingLocationContainer.setVisibility(View.VISIBLE);
        mCardSearchingRestaurantsContainer.setVisibility(View.GONE);
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.search_location_earth_rotation);
        rotation.setAnimationListener(new EarthRotationAnimationListener(this));
        if (withDelay) {
            // A 500 ms start offset: the first turn begins half a second after the call.
            rotation.setStartOffset(500L);
        }
        mCardSearchingLocationEarth.startAnimation(rotation);
    }

    public void finishAnimation() {
        // A fresh animation is loaded so that its listener is SearchAnimationListener rather than
        // the looping one.
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.search_location_earth_rotation);
        rotation.setAnimationListener(new SearchAnimationListener(this));
        mCardSearchingLocationEarth.startAnimation(rotation);
    }

    /**
     * The card leaves when home fades its list in, 3 seconds later.
     */
    void onSearchAnimationEnd() {
        mCardSearchingRestaurantsContainer.setVisibility(View.VISIBLE);
        // postDelayed runs this on the view's UI thread after 3000 ms and hides both the location
        // container and the card itself.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCardSearchingLocationContainer.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
        }, 3000L);
    }
}
