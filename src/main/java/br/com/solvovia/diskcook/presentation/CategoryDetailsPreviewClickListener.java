/*
 * Opens PreviewOrderActivity from CategoryDetailsPrimeActivity with the open_fab and close_fade
 * animations. overridePendingTransition must follow startActivity to apply to that transition.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.R;

class CategoryDetailsPreviewClickListener implements View.OnClickListener {
    final CategoryDetailsPrimeActivity activity;

    CategoryDetailsPreviewClickListener(CategoryDetailsPrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, PreviewOrderActivity.class);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.open_fab, R.anim.close_fade);
    }

}
