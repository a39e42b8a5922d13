/*
 * Shows the current order's items in a RecyclerView with one footer row after them. Each row's
 * controls are wired to small listener classes that change quantities, observations and removals.
 * Those listeners read this adapter's package-private context, items and listener fields. They
 * update both the adapter's items and the first restaurant order in OrderManager at the same
 * position. The host fills the list through setItems and hears about changes through
 * OrderActionListener.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.cache.CacheKey;
import br.com.solvovia.diskcook.cache.CacheRegistry;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.List;

public class PreviewOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Row data; positions 0 to size-1 index it and position size is the footer.
     */
    List<ItemOrder> items;
    OrderActionListener listener;

    /**
     * Filled by findMenu from the menu cache and searched for matching item codes.
     */
    private List<CategoryMenu> menuCategories = new ArrayList<>();

    public PreviewOrderAdapter(Context context, OrderActionListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when an earlier item is removed.
        return position;
    }

    // The position after the last item holds the footer
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are item rows (type 0) and position 3 is the
        // footer (type 1).
        if (position == items.size())
            return 1;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // attachToRoot is false so the RecyclerView supplies layout params and attaches the view
        // itself.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_preview_order_footer, parent, false);
            holder = new FooterViewHolder(this, view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_item_row, parent, false);
            holder = new ItemViewHolder(this, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position, so each holder kind gets its own
        // binding.
        if (holder instanceof ItemViewHolder)
            bindItem((ItemViewHolder)holder, position);
        else if (holder instanceof FooterViewHolder)
            bindFooter((FooterViewHolder)holder);
    }

    @Override
    public int getItemCount() {
        // The footer slot is added only when there are items: 0 items give 0 rows, 3 items give 4.
        return (!items.isEmpty() ? items.size() + 1 : 0);
    }

    public void bindFooter(FooterViewHolder holder) {
        // These listeners only forward to listener, so new ones on each bind carry no row state.
        holder.addMoreText.setOnClickListener(new AddMoreClickListener(this));
        holder.cleanCartText.setOnClickListener(new CleanCartClickListener(this));
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        final ItemOrder item = items.get(position);

        // The tags keep the bind-time position; the click listeners instead ask the holder for its
        // current position, which stays right after removals.
        holder.addButton.setTag(position);
        holder.subButton.setTag(position);

        holder.quantityText.setText(String.valueOf(item.getQty()));
        holder.orderName.setText(item.getDescription());
        holder.priceText.setText(TextFormatter.formatDecimalCurrency(item.getTotalValue()));

        bindOptions(holder, item);

        // Replaced on each bind so a recycled holder saves into the item it now shows.
        holder.obsField.setOnEditorActionListener(new ObsEditorListener(this, holder, item));

        // A non-blank note is shown read-only with the edit label. A blank or null note hides the
        // field and clears its text, so a recycled row shows no stale note.
        if (item.getObs() != null && !item.getObs().trim().equals("")) {
            holder.obsField.setText(item.getObs());
            holder.obsField.setVisibility(View.VISIBLE);
            holder.obsField.setEnabled(false);
            holder.obsButton.setText(context.getString(R.string.preview_order_edit_obs));
        }
        else {
            holder.obsButton.setText(context.getString(R.string.preview_order_add_obs));
            holder.obsField.setVisibility(View.GONE);
            holder.obsField.setText("");
        }


        holder.obsButton.setOnClickListener(new EditObsClickListener(this, item));

        // Re-enabled on every bind because holders are recycled; at quantity one the minus tap
        // becomes a removal prompt.
        holder.subButton.setEnabled(true);
        holder.addButton.setOnClickListener(new IncrementClickListener(this, holder));

        holder.subButton.setOnClickListener(new DecrementClickListener(this, holder));

        holder.removeButton.setOnClickListener(new RemoveClickListener(this, holder));
    }

    ItemMenu findMenu(Restaurant restaurant, ItemOrder item) {
        // Example: restaurant id 42 reads the cache entry "restaurant-menu-list-cache42";
        // restaurant must not be null.
        Object cache = CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).get("restaurant-menu-list-cache" + restaurant.getId());
        // instanceof already excludes null; element types cannot be checked at runtime, so the
        // cast assumes CategoryMenu entries.
        if (cache != null && cache instanceof List<?>) {
            Log.d("CacheManager", "Menu retrieved from cache : " + "restaurant-menu-list-cache" + restaurant.getId());
            List<CategoryMenu> currentList = (List<CategoryMenu>) cache;
            menuCategories.addAll(currentList);
        }

        // Linear search returning the first menu item whose code equals the order item's code, or
        // null when none match.
        for(CategoryMenu cat : menuCategories) {
            for(ItemMenu i : cat.getItens()) {
                if (item.getCode().equals(i.getCode())) {
                    return i;
                }
            }
        }

        return null;
    }

    final void saveObservation(ItemOrder item, ItemViewHolder holder, int adapterPosition) {
        // A null text is treated as empty, and empty text removes the observation.
        String val = (holder.obsField.getText() != null ? holder.obsField.getText().toString() : "");

        // Both the row item and OrderManager's entry at the same position are updated so they
        // agree; the field is locked after saving.
        if (!val.isEmpty()) {
            item.setObs(val);
            OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens().get(adapterPosition).setObs(val);
            holder.obsField.setEnabled(false);
            holder.obsButton.setText(context.getString(R.string.preview_order_edit_obs));
        }
        else {
            // Clearing sets both copies to null and hides the field, matching how bindItem shows a
            // row without a note.
            item.setObs(null);
            OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens().get(adapterPosition).setObs(null);
            holder.obsField.setVisibility(View.GONE);
            holder.obsButton.setText(context.getString(R.string.preview_order_add_obs));
        }

        // Hides the keyboard in either branch once the edit ends.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(holder.obsField.getWindowToken(), 0);
    }

    void confirmRemove(final ItemOrder item, final int adapterPosition) {
        // Only the positive button has a callback, so cancelling leaves both lists unchanged.
        new SafeMaterialDialogBuilder(context)
                .title(R.string.item_adapter_remove_product_title)
                .content(context.getString(R.string.item_adapter_remove_product_message, item.getDescription()))
                .positiveText(R.string.ok)
                .onPositive(new RemoveConfirmListener(this, adapterPosition))
                .negativeText(R.string.cancel)
                .show();
    }

    private void bindOptions(ItemViewHolder holder, ItemOrder item) {
        // The options line shows only when the item has choices and describeGarnishes yields
        // non-empty text. Otherwise it is cleared and hidden, so recycled rows keep no old text.
        if (item.getChoices() != null && item.getChoices().size() > 0) {
            String desc = TextFormatter.describeGarnishes(item);
            if (desc != null && !desc.equals("")) {
                holder.optionsText.setText(desc);
                holder.optionsText.setVisibility(View.VISIBLE);
            }
            else {
                holder.optionsText.setText("");
                holder.optionsText.setVisibility(View.GONE);
            }
        }
        else {
            holder.optionsText.setText("");
            holder.optionsText.setVisibility(View.GONE);
        }
    }

    public void setItems(List<ItemOrder> items) {
        // Entries are copied into the adapter's own list, so the caller's list object is not kept.
        this.items.clear();
        this.items.addAll(items);

        // Full refresh, which also adds or drops the footer as the list becomes non-empty or
        // empty.
        notifyDataSetChanged();
    }
}
