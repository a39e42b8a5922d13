/*
 * Connects each CardSuggestion view field to its view in the layout and routes clicks on the
 * suggestion button to requestNewSuggestion. Every field is looked up with findRequiredView, so a
 * layout missing any of these ids fails at bind time, and the quoted text names the field in the
 * error. unbind only nulls the four fields; the click listener stays on the button view.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CardSuggestion$$ViewBinder<T extends CardSuggestion> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.restaurant_container, "field 'mRestaurantInfo'");
        target.mRestaurantInfo = view;
        view = finder.findRequiredView(source, R.id.card_suggestion_message, "field 'mSuggestionMessage'");
        target.mSuggestionMessage = finder.castView(view, R.id.card_suggestion_message, "field 'mSuggestionMessage'");
        view = finder.findRequiredView(source, R.id.card_suggestion_available_container, "field 'mAvailableContainer'");
        target.mAvailableContainer = finder.castView(view, R.id.card_suggestion_available_container, "field 'mAvailableContainer'");
        view = finder.findRequiredView(source, R.id.user_area_card_suggestion_button, "field 'mSuggestionButton' and method 'requestNewSuggestion'");
        target.mSuggestionButton = view;
        // The debouncing listener drops rapid repeat clicks, so one tap asks for one new
        // suggestion.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.requestNewSuggestion();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRestaurantInfo = null;
        target.mSuggestionMessage = null;
        target.mAvailableContainer = null;
        target.mSuggestionButton = null;
    }
}
