/*
 * Links the tab layout to the view pager and sets the tab icons; the third tab gets its icon only
 * when the adapter shows all tabs, which is the only case where getTabAt(2) is used.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

class TabIconsRunnable implements Runnable {
	final MainPrimeActivity activity;

	TabIconsRunnable(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mTabLayout.setupWithViewPager(activity.mViewPager);
		activity.mTabLayout.getTabAt(0).setIcon(R.drawable.icon_tab_restaurant);
		activity.mTabLayout.getTabAt(1).setIcon(R.drawable.icon_tab_promo);
		if (activity.pagerAdapter.isShowAllTabs()) {
			activity.mTabLayout.getTabAt(2).setIcon(R.drawable.icon_tab_user);
		}
	}
}
