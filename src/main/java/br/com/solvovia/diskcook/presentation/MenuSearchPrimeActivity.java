/*
 * Presents a searchable list of menu categories passed in through the launching intent, and
 * narrows that list as the user types. After creation, the categories are read from numbered
 * extras into a working list, and a backup copy of the full set is kept. The adapter is built over
 * the working list, so filtering clears and refills that same list instance and then resets the
 * adapter. Every filter starts again from the backup, so each query runs against the whole menu.
 * Tapping an item opens either the add-item screen or the options screen, depending on whether the
 * item needs choices.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.adapter.MenuListAdapter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.Garnish;
import com.miretec.webservice.model.menu.GarnishItemMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuSearchPrimeActivity extends BaseActivity {
    MenuListAdapter adapter;
    ListView listView;
    String searchQuery;
    /**
     * Working list that the adapter was built over; resetCategories and updateCategories replace
     * its contents in place rather than assigning a new list.
     */
    private ArrayList<CategoryMenu> categories;
    /**
     * Full list captured once in setupList right after loading; it is never filtered, so
     * resetCategories can always restore it.
     */
    private ArrayList<CategoryMenu> allCategories;
    private Restaurant restaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_search_prime);
        restaurant = (Restaurant) getIntent().getSerializableExtra("restaurant");
        setupSearchToolbar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The list and its adapter are built only after onCreate and onStart have finished.
        setupList();
    }

    private void setupSearchToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.menu_search_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // Update status bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_grey));
        }
    }

    private void setupList() {
        categories = new ArrayList<>();
        allCategories = new ArrayList<>();
        loadCategories();
        // The snapshot is taken right after loading and before any filtering, so allCategories
        // holds every category; both lists share the same CategoryMenu objects.
        allCategories.addAll(categories);

        listView = (ListView) findViewById(R.id.menu_search_filtered_list);
        listView.setVisibility(View.GONE);

        TextView emptyView = (TextView) findViewById(R.id.menu_search_empty_view);
        listView.setEmptyView(emptyView);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }

        adapter = new MenuListAdapter(this, categories);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MenuSearchItemClickListener(this));
    }

    /**
     * Wraps the item in a new ItemOrder and passes both to the next screen, along with the
     * promotion flag and the restaurant. Items that need no choices go to AddItemActivity with
     * request code 0; the others go to ItemOptionActivity with request code 1, so a result handler
     * can tell which screen returned.
     */
    public void openItem(ItemMenu itemMenu, boolean isOpenedFromPromotion) {
        ItemOrder order = new ItemOrder(itemMenu);
        final Bundle args = new Bundle();
        args.putSerializable("ITEM_MENU", itemMenu);
        args.putSerializable("ITEM_ORDER", order);
        args.putBoolean("isOpenFromPromotion", isOpenedFromPromotion);
        if (!itemMenu.getNeedChoices()) {
            Intent intent = new Intent(MenuSearchPrimeActivity.this, AddItemActivity.class);
            intent.putExtras(args);
            final int OPEN_ITEM_REQUEST = 0;
            intent.putExtra("restaurant", restaurant);
            startActivityForResult(intent, OPEN_ITEM_REQUEST);
            overridePendingTransition(R.anim.open_slide_right, R.anim.close_fade);
        } else {
            Intent intent = new Intent(MenuSearchPrimeActivity.this, ItemOptionActivity.class);
            intent.putExtras(args);
            final int OPEN_ITEM_REQUEST = 1;
            intent.putExtra("restaurant", restaurant);
            startActivityForResult(intent, OPEN_ITEM_REQUEST);
            overridePendingTransition(R.anim.open_slide_right, R.anim.close_fade);
        }
        // This second overridePendingTransition call replaces the slide animation set above, so
        // items opened from a promotion appear without animation.
        if (isOpenedFromPromotion) overridePendingTransition(0, 0);
    }

    /**
     * Reads extras named categoryList0, categoryList1 and so on, and stops at the first missing
     * index, so any entry after a gap is never read. With no extras, nothing is added and
     * categories stays empty.
     */
    public void loadCategories() {
        Bundle args = getIntent().getExtras();
        ArrayList<CategoryMenu> getCategories = new ArrayList<>();
        if (args != null) {
            int i = 0;
            CategoryMenu newCategory;
            while (args.getSerializable("categoryList" + i) != null) {
                newCategory = (CategoryMenu) args.get("categoryList" + i);
                getCategories.add(newCategory);
                i++;
            }
        }
        if (!getCategories.isEmpty()) {
            categories.addAll(getCategories);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // On Lollipop and later, finishAfterTransition lets any activity transition play
                // in reverse before the screen closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search_prime, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_search_view);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint("Buscar prato");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        MenuItemCompat.setOnActionExpandListener(item, new SearchExpandListener(this));
        // Expanding the search action view right away opens the search field as soon as the menu
        // is built.
        item.expandActionView();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An item is kept when the query appears, ignoring case, in its description, else in its
     * details, else in the description of any garnish item among its choices. The found flag ends
     * both garnish loops on the first hit, so each item is added at most once. For example, the
     * query "FRANGO" keeps an item described as "Frango grelhado". An empty query matches every
     * item with a non-null description. Categories with no matching items are dropped.
     */
    public void filterItems(String query) {
        // The full list is restored first, so deleting characters can bring back items that the
        // previous query had removed.
        resetCategories();
        ArrayList<CategoryMenu> categoriesFilter = new ArrayList<>();

        for (CategoryMenu categoryMenu : categories) {
            ArrayList<ItemMenu> itemsFilter = new ArrayList<>();

            for (ItemMenu items : categoryMenu.getItens()) {
                if (items.getDescription() != null && items.getDescription().toLowerCase().contains(query.toLowerCase())) {
                    itemsFilter.add(items);
                } else if (items.getDetails() != null && items.getDetails().toLowerCase().contains(query.toLowerCase())) {
                    itemsFilter.add(items);
                } else if (items.getChoices() != null && !items.getChoices().isEmpty()) {
                    boolean found = false;
                    for (Iterator<Garnish> it2 = items.getChoices().iterator(); it2.hasNext() && !found; ) {
                        Garnish garnish = it2.next();

                        if (garnish.getGarnishItens() != null && !garnish.getGarnishItens().isEmpty()) {
                            for (Iterator<GarnishItemMenu> it3 = garnish.getGarnishItens().iterator(); it3.hasNext() && !found; ) {
                                GarnishItemMenu garnishItem = it3.next();

                                if (garnishItem.getDescription() != null && garnishItem.getDescription().toLowerCase().contains(query.toLowerCase())) {
                                    itemsFilter.add(items);
                                    found = true;
                                }
                            }
                        }
                    }
                }
            }
            if (!itemsFilter.isEmpty()) {
                // The copy is filtered instead of the source, so the CategoryMenu held in
                // allCategories keeps its full item list.
                CategoryMenu category = copyCategory(categoryMenu);
                category.setItens(itemsFilter);
                categoriesFilter.add(category);
            }
        }
        updateCategories(categoriesFilter);
    }

    public void resetCategories() {
        categories.clear();
        categories.addAll(allCategories);
    }

    /**
     * The adapter was given this same list when it was built, so the list is changed in place and
     * the adapter is then reset.
     */
    public void updateCategories(List<CategoryMenu> filteredCategories) {
        categories.clear();
        categories.addAll(filteredCategories);
        adapter.reset();
    }

    /**
     * Shallow copy: the new category shares the source's item list and field values until the
     * caller sets new items.
     */
    public CategoryMenu copyCategory(CategoryMenu categorySource) {
        CategoryMenu category = new CategoryMenu();

        category.setItens(categorySource.getItens());
        category.setCode(categorySource.getCode());
        category.setEnabled(categorySource.getEnabled());
        category.setLogoUrl(categorySource.getLogoUrl());
        category.setName(categorySource.getName());
        category.setOrder(categorySource.getOrder());
        category.setPartnerCode(categorySource.getPartnerCode());
        category.setTemplate(categorySource.getTemplate());

        return category;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
