package br.com.solvovia.diskcook.toolbar;

/**
 * Implemented by the activity that hosts the restaurant list fragments.
 */
public interface ToolbarActionListener
{
    void onListViewReady();

    void onRefreshRequested();

    void showProgress();

    void hideProgress();
}
