/*
 * Lists the user's past orders. onCreate wires an initially empty orders list into a
 * PreviousOrdersAdapter on the ListView, sends a request for orders, and sets up the toolbar and
 * drawer. Results and errors come back through PreviousOrdersResponseCallback and
 * PreviousOrdersErrorCallback, both built with this activity.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.PreviousOrdersAdapter;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;

import java.util.ArrayList;
import java.util.List;

public class PreviousOrdersActivity extends BaseActivity {

    PreviousOrdersAdapter ordersAdapter;
    List<Order> orders;
    LinearLayout emptyView;
    ProgressBar progressBar;
    ListView orderList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_previous_orders_list);


        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        orderList = (ListView) this.findViewById(R.id.order_list);
        emptyView = (LinearLayout) findViewById(R.id.linear_layout_empty);


        // Starts empty, and the adapter is attached before any orders are requested.
        orders = new ArrayList<>();
        ordersAdapter = new PreviousOrdersAdapter(this, orders);

        //Set up the list
        orderList.setAdapter(ordersAdapter);

        // Defaults to false when the extra is absent; when it is true, the drawer is set up locked
        // instead of as the normal drawer.
        boolean isFromUserArea = getIntent().getBooleanExtra("fromUserArea", false);

        loadOrders();

        setupToolbar();
        if (isFromUserArea) {
            setupLockedDrawer();
        } else {
            setupDrawer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackPage(this, "HistoricoPedidos");
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home finishes the activity, and in every case the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }


    private void loadOrders() {
        OrderFilter orderFilter = new OrderFilter();
        // Asks only for orders from the last 180 days.
        orderFilter.setDaysQty(180);

        ServiceRequest orderRequest = getWebClient().requestOrders(orderFilter);
        // The error callback receives the request as well as the activity.
        orderRequest.setErrorCallback(new PreviousOrdersErrorCallback(PreviousOrdersActivity.this, orderRequest));

        orderRequest.setResponseCallback(new PreviousOrdersResponseCallback(this));
        orderRequest.execute();

    }


}
