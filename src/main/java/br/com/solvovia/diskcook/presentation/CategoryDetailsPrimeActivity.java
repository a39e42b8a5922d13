/*
 * Lists one menu category of a restaurant and opens a chosen item for ordering. onCreate reads the
 * category and restaurant from intent extras, titles the toolbar with the category name, sets up
 * the list and its click listener, and adds a floating button. onResume shows that button only
 * while OrderManager's order has items. openItem starts one of two item screens, depending on
 * whether the item needs choices, and result codes 99 or 90 from either screen close this one with
 * the same code.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.MenuAdapter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

public class CategoryDetailsPrimeActivity extends BaseActivity {

    private Restaurant restaurant;
    private CategoryMenu category;

    private FloatingActionButton fab;
    private ListView listView;
    MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_details_prime);

        // getExtras() must be non-null here, and category has to be set before setupToolbar reads
        // its name.
        this.category = (CategoryMenu) getIntent().getExtras().get("category_menu");
        this.restaurant = (Restaurant) getIntent().getExtras().get("restaurant");

        setupToolbar();
        setupList();
        setupFab();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so after returning from an item screen the button appears once
        // the shared order holds items.
        updateFabVisibility();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setTitle(category.getName());
    }

    public void setupList() {
        this.listView = (ListView) findViewById(R.id.menu_restaurant_list_by_category);

        this.adapter = new MenuAdapter(this, category);
        this.listView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();

        this.listView.setOnItemClickListener(new CategoryDetailsItemClickListener(this));
    }

    public void setupFab() {
        this.fab = (FloatingActionButton) findViewById(R.id.button_fab);
        this.fab.setOnClickListener(new CategoryDetailsPreviewClickListener(this));
    }


    private void updateFabVisibility() {
        if (OrderManager.getInstance().hasItems()) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the item in a new ItemOrder and sends both, with the promotion flag and the
     * restaurant. Items without required choices open AddItemActivity with request code 0, and the
     * rest open ItemOptionActivity with code 1.
     */
    public void openItem(ItemMenu item, boolean isOpenFromPromotion) {

        ItemOrder itemOrder = new ItemOrder(item);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM_MENU", item);
        bundle.putSerializable("ITEM_ORDER", itemOrder);
        bundle.putBoolean("isOpenFromPromotion", isOpenFromPromotion);
        if(!item.getNeedChoices()){
            Intent intent = new Intent(this, AddItemActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("restaurant", restaurant);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.open_slide_right, R.anim.close_fade);
        } else{
            Intent intent = new Intent(this, ItemOptionActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("restaurant", restaurant);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.open_slide_right, R.anim.close_fade);
        }
        // A later overridePendingTransition call replaces the slide animation, so screens opened
        // from a promotion appear without animation.
        if(isOpenFromPromotion) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results 99 or 90 from request 0 or 1 propagate: this screen returns the same code
        // and closes. Any other combination leaves it open.
        if((requestCode == 0 || requestCode ==1) && (resultCode == 99 || resultCode == 90)) {
            //Terminar activity passando resultcode
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, home included, just closes the screen and consumes the event.
        finish();
        return true;
    }
}
