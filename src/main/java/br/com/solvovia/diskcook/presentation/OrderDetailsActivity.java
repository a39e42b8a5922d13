/*
 * Shows the details of one order: the restaurant's logo, name and phone, and the items of its
 * first restaurant order in a list. The order is read from saved state when the activity is
 * recreated, and otherwise from the launching intent. It is stored again in onSaveInstanceState so
 * it survives recreation. Without an order, a dialog is shown instead and no views are bound.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.OrderDetailsAdapter;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.Order;

public class OrderDetailsActivity extends BaseActivity {

    ImageView logoImage;
    TextView nameText;
    TextView phoneText;
    FloatingActionButton phoneButton;
    RecyclerView itemsList;
    OrderDetailsAdapter adapter;
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Saved state takes precedence over the intent, so after a rotation the order is read back
        // from what onSaveInstanceState stored.
        if(savedInstanceState!= null) {
            order = (Order) savedInstanceState.getSerializable("order");
        } else {
            Intent intent = getIntent();
            if(intent != null)
                order = (Order) intent.getSerializableExtra("order");
            else order = null;
        }
        if(order == null) {
            // The dialog cannot be dismissed by the back key or by touches outside it, so its
            // neutral button is the only way to close it.
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setMessage(getString(R.string.error))
                    .setCancelable(false)
                    .setTitle(R.string.fail)
                    .setNeutralButton(getString(R.string.back), new OrderDetailsDismissListener(this));
            AlertDialog alert = builderSingle.create();
            alert.show();
            // Nothing to show without an order
            return;
        }

        logoImage = (ImageView) findViewById(R.id.image_restaurant_logo);
        nameText = (TextView) findViewById(R.id.text_restaurant_name);
        phoneText = (TextView) findViewById(R.id.text_restaurant_phone);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Zero elevation removes the toolbar shadow on Lollipop and later, the versions where
            // elevation exists.
            toolbar.setElevation(0);
        }

        itemsList = (RecyclerView) findViewById(R.id.order_details);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemsList.setLayoutManager(layoutManager);
        // Only the first entry of getRestaurantOrder is listed and used for the header, while the
        // adapter also receives the whole order.
        adapter = new OrderDetailsAdapter(this, order.getRestaurantOrder().get(0).getItens(), order);
        itemsList.setAdapter(adapter);

        phoneButton = (FloatingActionButton) findViewById(R.id.fab_phone);

        ImageUtils.loadRestaurantLogo(this, order.getRestaurantOrder().get(0).getRestaurant().getLogoUrl(), logoImage);
        nameText.setText(order.getRestaurantOrder().get(0).getRestaurant().getName());
        phoneText.setText(TextFormatter.formatPhone(order.getRestaurantOrder().get(0).getRestaurant().getPhoneIf()));

        if(order.getRestaurantOrder().get(0).getRestaurant().getPhoneIf() != null)
            phoneButton.setOnClickListener(new OrderDetailsCallRestaurantListener(this));
        else phoneButton.setVisibility(View.GONE);

        setupToolbar();
    }

    @Override
    protected void setupToolbar(){
        super.setupToolbar();
        // Both the action bar title and the collapsing toolbar title are cleared, since the
        // collapsing layout would otherwise draw a title of its own.
        getSupportActionBar().setTitle("");

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the activity, and the item is still passed to the superclass
                // afterwards instead of being consumed here.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackPage(this, "DetalhesPedido");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("order", order);
    }
}
