/*
 * Sets whether all tabs are shown, links the tab layout to the pager again so the tabs follow the
 * adapter, and reapplies tab setup; it does nothing until both the tab layout and the adapter
 * exist.
 */
package br.com.solvovia.diskcook.presentation;

class TabSetupRunnable implements Runnable {
	final MainPrimeActivity activity;
	final boolean flag;

	TabSetupRunnable(MainPrimeActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (activity.mTabLayout != null && activity.pagerAdapter != null) {
			activity.pagerAdapter.setShowAllTabs(flag);
			activity.mTabLayout.setupWithViewPager(activity.mViewPager);
			activity.setupTabLayout();
		}
	}
}
