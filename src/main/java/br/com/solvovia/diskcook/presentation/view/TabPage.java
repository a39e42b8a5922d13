package br.com.solvovia.diskcook.presentation.view;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: its fragment and the title shown on its tab.
 */
public class TabPage {

    private final Fragment fragment;
    private final String title;

    public TabPage(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
