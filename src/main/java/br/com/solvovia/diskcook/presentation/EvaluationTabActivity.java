/*
 * Shows a two-tab pager of orders: one tab of pending evaluations and one of evaluated orders.
 * Each fragment is wrapped in a TabPage, fed to a TabStatePagerAdapter, and a SlidingTabLayout is
 * bound to the same ViewPager. onCreate always builds fresh fragments through setupTabs; when a
 * saved state exists, restoreFragments then swaps in the instances that onSaveInstanceState stored
 * and rebuilds the adapter around them. The two fragment fields are shared by setupTabs,
 * restoreFragments, onSaveInstanceState and reloadLists, so reloadLists acts on whichever
 * instances were last assigned.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.TabStatePagerAdapter;
import br.com.solvovia.diskcook.presentation.fragment.EvaluationsListFragment;
import br.com.solvovia.diskcook.presentation.fragment.PendingEvaluationsFragment;
import br.com.solvovia.diskcook.presentation.view.SlidingTabLayout;
import br.com.solvovia.diskcook.presentation.view.TabPage;

import java.util.ArrayList;
import java.util.List;

public class EvaluationTabActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TabStatePagerAdapter tabStatePagerAdapter;

    private PendingEvaluationsFragment pendingFragment;
    private EvaluationsListFragment evaluatedFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_evaluation_orders);

        final Intent intent = this.getIntent();

        // A missing "fromUserArea" extra reads as false, which leads to the normal, unlocked
        // drawer.
        final boolean openedFromNotification = intent.getBooleanExtra("fromUserArea", false);

        this.setupToolbar();

        // setupTabs must run before restoreFragments because it assigns mViewPager, which
        // restoreFragments uses when there is a saved state.
        this.setupTabs();

        if (openedFromNotification) {
            this.setupLockedDrawer();
        } else {
            this.setupDrawer();

            // Only the unlocked drawer path marks this screen's menu entry as selected.
            this.drawerAdapter.setSelectedKey("key_menu_orders_evaluation");
        }

        // On a first launch the bundle is null and this does nothing; on recreation it replaces
        // the fragments that setupTabs just created.
        this.restoreFragments(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        final FragmentManager fm = this.getSupportFragmentManager();

        // The fragments are stored under their class simple names, the same keys restoreFragments
        // reads back.
        fm.putFragment(outState, PendingEvaluationsFragment.class.getSimpleName(), this.pendingFragment);
        fm.putFragment(outState, EvaluationsListFragment.class.getSimpleName(), this.evaluatedFragment);

        super.onSaveInstanceState(outState);
    }

    private void restoreFragments(final Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            //Restore the fragment's instance
            final FragmentManager fm = this.getSupportFragmentManager();

            // The casts rely on these keys having been written by onSaveInstanceState with
            // fragments of exactly these types.
            this.pendingFragment = (PendingEvaluationsFragment) fm.getFragment(savedInstanceState, PendingEvaluationsFragment.class.getSimpleName());
            this.evaluatedFragment = (EvaluationsListFragment) fm.getFragment(savedInstanceState, EvaluationsListFragment.class.getSimpleName());

            final List<TabPage> tabPages = new ArrayList<>();
            tabPages.add(new TabPage(this.pendingFragment, this.getString(R.string.order_evaluation_pending)));
            tabPages.add(new TabPage(this.evaluatedFragment, this.getString(R.string.order_evaluated)));

            // A new adapter is needed because the one built in setupTabs still holds the fresh
            // fragments rather than the restored ones.
            this.tabStatePagerAdapter = new TabStatePagerAdapter(this.getSupportFragmentManager(), tabPages);
            this.mViewPager.setAdapter(this.tabStatePagerAdapter);
            // There are only two pages, so this limit keeps both fragments alive while either one
            // is shown.
            this.mViewPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * Creates the pending and evaluated tabs and binds them to the view pager.
     */
    private void setupTabs() {

        this.pendingFragment = new PendingEvaluationsFragment();
        this.evaluatedFragment = new EvaluationsListFragment();

        final List<TabPage> tabPages = new ArrayList<>();
        tabPages.add(new TabPage(this.pendingFragment, this.getString(R.string.order_evaluation_pending)));
        tabPages.add(new TabPage(this.evaluatedFragment, this.getString(R.string.order_evaluated)));

        this.tabStatePagerAdapter = new TabStatePagerAdapter(this.getSupportFragmentManager(), tabPages);

        this.mViewPager = (ViewPager) this.findViewById(R.id.evaluation_order_viewpager);
        this.mViewPager.setAdapter(this.tabStatePagerAdapter);
        this.mViewPager.setOffscreenPageLimit(2);

        final SlidingTabLayout tabLayout = (SlidingTabLayout) this.findViewById(R.id.evaluation_order_sliding_tabs);
        tabLayout.setTabViewIds(R.layout.view_tab_item, R.id.tab_item_text);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setBackgroundColor(this.getResources().getColor(R.color.background_main));
        tabLayout.setViewPager(this.mViewPager);
    }

    /**
     * Asks both tabs to fetch their data again; it relies on the fields set in onCreate, so
     * calling it before onCreate would meet null fragments.
     */
    public void reloadLists() {
        this.pendingFragment.loadOrders();
        this.evaluatedFragment.requestEvaluations();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home/up closes the screen, and the item is still passed on to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "MinhasAvaliações");
    }
}
