package br.com.solvovia.diskcook.presentation.view;

/**
 * Gives the indicator color drawn under the tab at a position.
 */
public interface TabColorizer {

    int getIndicatorColor(int position);
}
