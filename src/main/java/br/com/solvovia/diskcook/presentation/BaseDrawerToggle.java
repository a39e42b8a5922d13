/*
 * Drawer toggle that adds one step to the standard hamburger behavior: each time the drawer
 * finishes opening, it asks the activity to rebuild its options menu.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class BaseDrawerToggle extends ActionBarDrawerToggle {

    final BaseActivity activity;

    /**
     * Takes the activity twice, typed for the callback and plain for the superclass constructor.
     */
    BaseDrawerToggle(BaseActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity2, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu();
    }
}
