package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.webservice.model.menu.ItemMenu;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

/**
 * Opens a menu item tapped in the search results list.
 */
class MenuSearchItemClickListener implements AdapterView.OnItemClickListener {
	final MenuSearchPrimeActivity activity;
	
	MenuSearchItemClickListener(MenuSearchPrimeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View view, int position, long paramLong) {
		
		ItemMenu item = activity.adapter.getMenuItem(position);
		
		// A null item ends the click with no tracking.
		if(item != null) {
			// The first position is ignored
			if(position > 0) {
				if(activity.searchQuery != null && !activity.searchQuery.isEmpty()) {
					// The row position is tracked as the selected index, and only when a non-empty
					// search query exists.
					AnalyticsTracker.trackCategorySearchSelected(String.valueOf(position));
					AnalyticsTracker.trackCategorySearch(activity.searchQuery);
				}
				
				// Only open the item when the order already has a restaurant or if the
				// app was not opened using a deep link
				if(OrderManager.getInstance().getRestaurant() != null || !activity.getIntent().hasExtra("is_deeplink"))
					activity.openItem(item, false);
			}
		}
	}
}
