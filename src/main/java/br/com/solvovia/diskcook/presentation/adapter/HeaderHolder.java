/*
 * Restaurant-row holder for the list's header item. On top of the restaurant views it inherits, it
 * adds a filter text, a collapsible filter container and four filter option views. Its constructor
 * also pushes the restaurant info block below the header container.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class HeaderHolder extends RestaurantHolder {
    final PrimeRestaurantAdapter host2;
    ViewGroup infoWrapper;

    TextView filterText;
    ViewGroup filterContainer;
    ViewGroup headerContainer;

    TextView relevancyFilter;
    TextView timeFilter;
    TextView distanceFilter;
    TextView rateFilter;

    public HeaderHolder(PrimeRestaurantAdapter host, View view) {
        super(host, view);
        this.host2 = host;
        infoWrapper = (ViewGroup) view.findViewById(R.id.restaurant_info_wrapper_container);
        filterText = (TextView) view.findViewById(R.id.header_filter_text);
        filterContainer = (ViewGroup) view.findViewById(R.id.header_filter_container);
        headerContainer = (ViewGroup) view.findViewById(R.id.restaurant_list_header_container);

        relevancyFilter = (TextView) view.findViewById(R.id.filter_item_relevancy);
        timeFilter = (TextView) view.findViewById(R.id.filter_item_time);
        distanceFilter = (TextView) view.findViewById(R.id.filter_item_distance);
        rateFilter = (TextView) view.findViewById(R.id.filter_item_rate);

        // Measures the header without limits and uses its height as the info wrapper's top margin,
        // so the info sits below the header. This happens once, at construction. The params are
        // RelativeLayout ones, so the wrapper's parent must be a RelativeLayout.
        headerContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams infoWrapperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoWrapperParams.setMargins(0, headerContainer.getMeasuredHeight(), 0, 0);
        infoWrapper.setLayoutParams(infoWrapperParams);
    }
}
