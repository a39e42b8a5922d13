/*
 * Lets the user choose quantities among the options of one garnish (a choice) of a menu item. On a
 * fresh start it reads the menu item, item order and choice index from the intent, takes the
 * garnish at that index, and wraps each of its menu items in a GarnishItemOrder. On recreation it
 * rebuilds that list and the other fields from the saved bundle instead. The list goes to a
 * GarnishOptionAdapter shown under a header with the garnish name, and isQuantityValid checks the
 * summed quantities against the garnish min and max. Result codes 90 and 99 from child screens are
 * passed up and this screen finishes; 90 is also set on leaving when the screen was opened from a
 * promotion.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.GarnishOptionAdapter;

import com.miretec.webservice.model.menu.Garnish;
import com.miretec.webservice.model.menu.GarnishItemMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.GarnishItemOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemOptionActivity extends BaseActivity {

    boolean openedFromPromotion;
    ItemMenu itemMenu;

    /**
     * One entry per garnish option; the list is passed to the adapter, and isQuantityValid reads
     * the quantities from these entries.
     */
    List<GarnishItemOrder> garnishItemOrders;

    ItemOrder itemOrder;
    Garnish garnish;
    /**
     * Index into itemMenu.getChoices() that selects garnish; onSaveInstanceState unboxes it, so it
     * must be non-null by then.
     */
    Integer choiceIndex;
    GarnishOptionAdapter optionsAdapter;
    ListView optionsList;
    Restaurant restaurant;

    /**
     * Setup's the activity view.
     *
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_item_option);

        this.openedFromPromotion = this.getIntent().getBooleanExtra("isOpenFromPromotion", false);

        this.garnishItemOrders = new ArrayList<>();

        if (savedInstanceState != null) {
            // The entries were saved under "garnishItemOrderList0", "garnishItemOrderList1" and so
            // on. With three entries the loop reads indexes 0, 1 and 2 and stops when index 3
            // returns null.
            int count = 0;
            Serializable serializable = savedInstanceState.getSerializable("garnishItemOrderList" + count++);

            while (serializable != null) {

                GarnishItemOrder garnishItemOrder = (GarnishItemOrder) serializable;

                this.garnishItemOrders.add(garnishItemOrder);

                serializable = savedInstanceState.getSerializable("garnishItemOrderList" + count++);
            }

            this.itemMenu = (ItemMenu) savedInstanceState.getSerializable("mItemMenu");
            this.itemOrder = (ItemOrder) savedInstanceState.getSerializable("mItemOrder");

            // getInt yields 0 if the key is absent.
            this.choiceIndex = savedInstanceState.getInt("choiceIndex");
            this.garnish = (Garnish) savedInstanceState.getSerializable("choice");
            this.restaurant = (Restaurant) savedInstanceState.getSerializable("restaurant");

        } else {
            this.restaurant = (Restaurant) this.getIntent().getSerializableExtra("restaurant");

            final Bundle bundle = this.getIntent().getExtras();
            if (bundle == null) {
                Toast.makeText(this, R.string.item_option_complement_problem, Toast.LENGTH_SHORT).show();
                this.finish();
            } else {
                this.itemMenu = (ItemMenu) bundle.get("ITEM_MENU");
                this.itemOrder = (ItemOrder) bundle.get("ITEM_ORDER");
                // A missing CHOICE_INDEX selects the first choice.
                this.choiceIndex = bundle.getInt("CHOICE_INDEX", 0);
            }

            // This needs a non-empty choice list with a non-null entry at choiceIndex; otherwise
            // the user is warned, and the return skips the view setup that reads garnish.
            if (this.itemMenu.getChoices() != null && this.itemMenu.getChoices().size() > 0 && this.itemMenu.getChoices().get(this.choiceIndex) != null) {
              this.garnish = this.itemMenu.getChoices().get(this.choiceIndex);
            } else {
                Toast.makeText(this, R.string.item_option_complement_problem, Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            }

            if (this.garnish != null && this.garnish.getGarnishItens() != null) {

                // Each garnish menu item becomes one order entry, kept in the same order.
                for (final GarnishItemMenu garnishItemMenu : this.garnish.getGarnishItens()) {
                    this.garnishItemOrders.add(new GarnishItemOrder(garnishItemMenu));
                }
            }
        }

        this.optionsList = (ListView) this.findViewById(R.id.options_list);

        final View listHeader = this.getLayoutInflater().inflate(R.layout.view_item_option_list_header, this.optionsList, false);
        final TextView title = (TextView) listHeader.findViewById(R.id.garnish_name);

        // These limits go to the adapter, and isQuantityValid reads them again from garnish.
        final int max = this.garnish.getMax();
        final int min = this.garnish.getMin();

        this.optionsAdapter = new GarnishOptionAdapter(this, this.garnishItemOrders, max, min);

        // The header is passed as not selectable, so taps on it are not treated as option clicks.
        this.optionsList.addHeaderView(listHeader, null, false);
        this.optionsList.setAdapter(this.optionsAdapter);
        this.optionsList.setSelectionAfterHeaderView();

        if (title != null && this.garnish != null && this.garnish.getName() != null && !this.garnish.getName().isEmpty()) {

            // For max above 1 the title also shows the min and max. Otherwise only the name is
            // shown and a row click listener is attached. The listener is only set when the title
            // view and a non-empty name exist.
            if (this.garnish.getMax() > 1) {
                title.setText(this.getString(R.string.item_option_min_and_max, this.garnish.getName(), this.garnish.getMin(), this.garnish.getMax()));
            } else {
                title.setText(this.garnish.getName());

                this.optionsList.setOnItemClickListener(
                        new GarnishItemClickListener(this)
                        );
            }
        }

        ((Button) this.findViewById(R.id.next)).setOnClickListener(
                new NextClickListener(this)
        );

        // This runs after itemMenu is set because the overridden setupToolbar reads its
        // description.
        this.setupToolbar();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        this.getSupportActionBar().setTitle(this.itemMenu.getDescription());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each entry is written under its own indexed key, which is the layout the loop in
        // onCreate reads back.
        for (int i = 0; i < this.garnishItemOrders.size(); i++) {
            outState.putSerializable("garnishItemOrderList" + i, this.garnishItemOrders.get(i));
        }
        outState.putSerializable("mItemMenu", this.itemMenu);
        outState.putSerializable("mItemOrder", this.itemOrder);
        outState.putSerializable("choice", this.garnish);
        outState.putInt("choiceIndex", this.choiceIndex);
        outState.putSerializable("restaurant", this.restaurant);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "ListaOpcoes");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (this.openedFromPromotion) {
                    // Code 90 is set only for the promotion flow, before finishing.
                    this.setResult(90);
                }
                // The "cameFromItemOption" extra only picks which closing animation to play.
                if (Boolean.valueOf(this.getIntent().getBooleanExtra("cameFromItemOption", false))) {
                    this.finish();
                    this.overridePendingTransition(R.anim.open_fade, R.anim.close_slide_right);
                } else {
                    this.finish();
                    this.overridePendingTransition(R.anim.open_fade, R.anim.close_next);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (this.openedFromPromotion) {
            this.setResult(90);
        }

        // super.onBackPressed finishes the activity, and overridePendingTransition is called
        // afterwards so it applies to that finish.
        super.onBackPressed();

        if (Boolean.valueOf(this.getIntent().getBooleanExtra("cameFromItemOption", false))) {
            this.overridePendingTransition(R.anim.open_fade, R.anim.close_slide_right);
        } else {
            this.overridePendingTransition(R.anim.open_fade, R.anim.close_next);
        }
    }

    /**
     * Checks that the chosen quantity fits the garnish minimum and maximum, warning the user otherwise.
     */
    boolean isQuantityValid() {
        // Only positive quantities are summed, each truncated by intValue. Examples: min 2, max 2,
        // total 3 hits the first warning. Min 0, max 3, total 4 hits the second warning because
        // max - min = 3. Min 1, max 1, total 0 skips both warnings and reaches the "need to
        // choose" toast. Min 0, max 1, total 1 returns true.
        boolean valid = false;
        int qtyItems = 0;

        for (final GarnishItemOrder itemOrder : this.garnishItemOrders) {
            if (itemOrder.getQty() != null && itemOrder.getQty().signum() > 0) {
                Log.d("Nome Complemento Qty", itemOrder.getDescription() + " " + itemOrder.getQty());
                qtyItems += itemOrder.getQty().intValue();
            }
        }

        final int max = this.garnish.getMax();
        final int min = this.garnish.getMin();

        // This case is an exact count greater than 1; the message shows that count.
        if (min > 1 && max == min && qtyItems != min) {
            Toast.makeText(this, this.getString(R.string.item_option_warning_max_items, max), Toast.LENGTH_SHORT).show();
        } else if ((max - min > 1 || min > 1) && !(qtyItems >= min && qtyItems <= max)) {
            Toast.makeText(this, this.getString(R.string.item_option_warning_min_and_max_items, min, max), Toast.LENGTH_SHORT).show();
        } else {

            // Any remaining case is valid only when the total lies within [min, max]; only this
            // branch can return true.
            if (qtyItems >= min && qtyItems <= max) {
                valid = true;
            } else {
                Toast.makeText(this, R.string.item_option_warning_need_to_choose, Toast.LENGTH_SHORT).show();
            }
        }


        return valid;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes 0 or 1 that return 99 or 90 are relayed as the same code to this screen's
        // caller, and this screen closes, so the code travels one level further up.
        if ((requestCode == 0 || requestCode == 1) && (resultCode == 99 || resultCode == 90)) {
            this.setResult(resultCode);
            this.finish();
        }
    }
}
