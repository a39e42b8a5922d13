/*
 * Tests the restaurant menu screen and the screens it leads to, using seed data. The clock is
 * fixed, the cart is empty and address 1 is set on OrderManager. openMenu starts
 * PrimeRestaurantDetailsActivity for a seed restaurant and waits for its evaluations, so each test
 * starts with categories and grades in place. The tests read the adapter or laid-out rows and use
 * AppRunner.start on whatever screen a tap requested. They cover the cache, a category's dishes,
 * the grid view, the grades footer, paged evaluations in the info screen and dish search.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.cache.CacheKey;
import br.com.solvovia.diskcook.cache.CacheRegistry;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Evaluation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A restaurant's menu screen as the restaurant list opens it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMenuTest extends AppTestBase {

    @Before
    public void homeAddressEmptyCart() {
        mondayMorning();
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address(1));
    }

    /** The menu screen, once its categories and the grades under them have come. */
    private static PrimeRestaurantDetailsActivity openMenu(long restaurantId) throws Exception {
        Intent intent = new Intent(AppRunner.context(), PrimeRestaurantDetailsActivity.class)
                .putExtra("restaurant", restaurant(restaurantId));
        final PrimeRestaurantDetailsActivity menu = (PrimeRestaurantDetailsActivity) AppRunner.start(intent);
        // Only the evaluations are awaited; the class's test of a second open finds the categories
        // already listed before any reply.
        await("menu and grades", () -> !menu.evaluations.isEmpty());
        return menu;
    }

    @Test
    public void theMenuComesFromTheServerOnceThenFromTheCache() throws Exception {
        // The cache key is the prefix followed by the restaurant id, 3 here; it must be empty so
        // that the first open takes the server path.
        assertNull(CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).get("restaurant-menu-list-cache3"));
        PrimeRestaurantDetailsActivity first = openMenu(3);
        // Search header, the one category "Massas", rating footer.
        assertEquals(3, first.adapter.getItemCount());
        assertNotNull(CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).get("restaurant-menu-list-cache3"));
        // Images whose address can't be reached leave the placeholder and no cover.
        assertEquals(R.drawable.ic_restaurant_logo_placeholder, shadowOf(first.avatarImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.menuBackgroundImage.getVisibility());

        // Reuses the Restaurant object the first screen holds, so both opens map to the same cache
        // key.
        Intent again = new Intent(AppRunner.context(), PrimeRestaurantDetailsActivity.class).putExtra("restaurant", first.restaurant);
        final PrimeRestaurantDetailsActivity second = (PrimeRestaurantDetailsActivity) AppRunner.start(again);
        // Checked straight after start with no wait, so these three items can only have come from
        // the cache.
        assertEquals("categories before any reply", 3, second.adapter.getItemCount());
        await("grades", () -> !second.evaluations.isEmpty());
        assertEquals(3, second.adapter.getItemCount());
    }

    @Test
    public void tappingACategoryRowOpensItsDishes() throws Exception {
        // Half of the seed pizzeria's categories have pictures: the menu lists them in rows.
        PrimeRestaurantDetailsActivity menu = openMenu(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the search header, so position 1 is the first category row.
        View row = menu.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((TextView) row.findViewById(R.id.category_size)).getText().toString().matches("\\d+ pratos"));
        AppRunner.tap(row.findViewById(R.id.category_name));

        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CategoryDetailsPrimeActivity.class.getName(), intent.getComponent().getClassName());
        CategoryDetailsPrimeActivity category = (CategoryDetailsPrimeActivity) AppRunner.start(intent);
        assertEquals("Pizzas", category.getSupportActionBar().getTitle().toString());
        List<String> texts = AppRunner.texts(category.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Pizza Margherita") && texts.contains("Pizza meio a meio"));
        // The half-and-half pizza costs the dearer flavour: its cheapest pair, Margherita and Calabresa.
        assertTrue(texts.toString(), texts.contains("A partir de R$\u00a042,00"));
    }

    @Test
    public void rowsShownAsAListAreMadeAgainForTheGrid() throws Exception {
        PrimeRestaurantDetailsActivity menu = openMenu(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to mode 1 after the list rows exist checks that the row at position 1 is
        // rebuilt with the grid's text view.
        menu.adapter.setViewMode(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = menu.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pizzas", ((TextView) row.findViewById(R.id.category_thumbnails_text_left)).getText().toString());
    }

    @Test
    public void theGradesUnderTheMenuShowEachCriterion() throws Exception {
        PrimeRestaurantDetailsActivity menu = openMenu(1);
        // The grades footer is the adapter's last item and has a view holder only after it is
        // scrolled into view.
        int last = menu.adapter.getItemCount() - 1;
        menu.mRecyclerView.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        // Three criteria: two share the first row, and the third stands alone on the last one.
        List<String> texts = AppRunner.texts(menu.mRecyclerView.findViewHolderForAdapterPosition(last).itemView);
        assertTrue(texts.toString(), texts.contains("Comida") && texts.contains("Tempo de entrega") && texts.contains("Embalagem"));
    }

    /**
     * Evaluations are grouped into rows, so the count sums the row sizes instead of counting rows.
     */
    private static int evaluationCount(RestaurantInfoActivity info) {
        int count = 0;
        for (List<Evaluation> row : info.groupedEvaluations) {
            count += row.size();
        }
        return count;
    }

    @Test
    public void infoListsTheEvaluationsPageByPage() throws Exception {
        // Seed restaurant 7 has 32 evaluations, none commented: 30 on the first page, so two rows of two are left for the second.
        PrimeRestaurantDetailsActivity menu = openMenu(7);
        menu.findViewById(R.id.restaurant_info).performClick();
        final RestaurantInfoActivity info = (RestaurantInfoActivity) AppRunner.start(shadowOf(menu).getNextStartedActivity());
        // The wait uses >= 30 because the first page holds 30; loadedCount already reads 32 at
        // this point, so it does not count what is shown.
        await("first page", () -> evaluationCount(info) >= 30);
        assertEquals(32, info.loadedCount);
        // The criteria rows leave out the overall 1-10 grade.
        assertEquals(3, info.evaluations.size());

        // Selecting past the last row scrolls to the end, which makes the screen ask for the next
        // page.
        info.mEvaluationListView.setSelection(info.evaluationAdapter.getCount());
        await("second page", () -> evaluationCount(info) == 32);
        assertEquals(2, info.page);
        // Thirty-two evaluations at two per row make 16 rows, the last of them full.
        assertEquals(16, info.groupedEvaluations.size());
        assertEquals(2, info.groupedEvaluations.get(15).size());
    }

    @Test
    public void dishSearchKeepsTheDishesThatMatchAndOpensOne() throws Exception {
        PrimeRestaurantDetailsActivity menu = openMenu(1);
        shadowOf(Looper.getMainLooper()).idle();
        menu.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_search_toolbar).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        MenuSearchPrimeActivity search = (MenuSearchPrimeActivity) AppRunner.start(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // Passing false changes the query without submitting it, so the list must filter as the
        // text is typed.
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("calabresa", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The category header, the dish named so, and the half-and-half pizza that offers it as a flavour.
        assertEquals(3, search.adapter.getCount());
        assertEquals("Pizza Calabresa", search.adapter.getMenuItem(1).getDescription());
        assertEquals("Pizza meio a meio", search.adapter.getMenuItem(2).getDescription());

        // Position 1 is the "Pizza Calabresa" row, just after the category header.
        search.listView.performItemClick(search.listView.getChildAt(1), 1, 1);
        Intent dish = shadowOf(search).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), dish.getComponent().getClassName());
        assertEquals("Pizza Calabresa", ((ItemMenu) dish.getSerializableExtra("ITEM_MENU")).getDescription());
    }
}
