/*
 * Serves fragments to a ViewPager in the order added, hiding the last one unless showAllTabs is
 * set. Tabs have empty titles; their icons come from a fixed table of three.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.solvovia.diskcook.R;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * False by default, so the last added fragment starts hidden.
     */
    private boolean showAllTabs = false;
    private ArrayList<Fragment> fragments;
    private int [] tabIcons = { R.drawable.icon_tab_restaurant, R.drawable.icon_tab_promo, R.drawable.icon_tab_user };

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        // Example: 3 added fragments give 2 pages, or 3 once showAllTabs is true.
        return (showAllTabs ? fragments.size() : fragments.size() - 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public int getTabIcon(int position) {
        // Positions index the three-entry table directly; position 3 or more throws.
        return tabIcons[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setShowAllTabs(boolean showAllTabs) {
        this.showAllTabs = showAllTabs;
        // Makes the ViewPager read getCount again so the last tab appears or disappears.
        notifyDataSetChanged();
    }

    public boolean isShowAllTabs() { return this.showAllTabs; }
}
