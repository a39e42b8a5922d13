/*
 * Click handler that GarnishOptionAdapter puts on plus buttons once maxReached is set. It shows a
 * short max-quantity toast and changes no quantity.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.Toast;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;

class MaxQuantityClickListener implements View.OnClickListener {
	
	final GarnishOptionAdapter adapter;
	
	MaxQuantityClickListener(GarnishOptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(DiskCookApplication.getAppContext(), R.string.max_qty_reached, Toast.LENGTH_SHORT).show();
	}

}
