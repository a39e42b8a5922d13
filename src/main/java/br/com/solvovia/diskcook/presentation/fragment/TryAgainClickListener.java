/*
 * Handles the retry button in the connection-error state. It hides the error layout, shows the
 * spinner and runs loadData again, which does nothing without a logged-in user.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

class TryAgainClickListener
  implements View.OnClickListener
{
  final UserAreaFragment fragment;

  TryAgainClickListener(UserAreaFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v)
  {
    this.fragment.mEmptyStateLayout.setVisibility(View.GONE);
    this.fragment.mProgress.setVisibility(View.VISIBLE);
    this.fragment.loadData();
  }
}
