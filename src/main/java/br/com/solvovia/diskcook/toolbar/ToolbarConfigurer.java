package br.com.solvovia.diskcook.toolbar;

import android.support.v7.widget.Toolbar;

/**
 * Implemented by the menu screen: opens the dish search from the menu's search toolbar.
 */
public interface ToolbarConfigurer
{
    void openSearch(Toolbar toolbar);
}
