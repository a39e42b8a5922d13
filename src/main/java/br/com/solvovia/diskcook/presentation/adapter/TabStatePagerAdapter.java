/*
 * Feeds a ViewPager from a list of TabPage objects, taking each page's title and fragment at its
 * position. As a FragmentStatePagerAdapter it may destroy off-screen fragments and keep only their
 * saved state.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.solvovia.diskcook.presentation.view.TabPage;

import java.util.List;

public class TabStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept by reference, so changes to the caller's list show up here after the caller calls
     * notifyDataSetChanged.
     */
    private List<TabPage> pages;

    public TabStatePagerAdapter(FragmentManager fm, List<TabPage> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }
}
