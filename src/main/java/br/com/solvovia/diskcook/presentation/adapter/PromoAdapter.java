/*
 * Feeds a RecyclerView with promo items, or with a single placeholder row when it holds none. The
 * items live in a private list replaced by setPromos. getItemCount and getItemViewType both depend
 * on whether that list is empty, so either every position is a promo row or the one position is
 * the empty row. onCreateViewHolder picks HighlightViewHolder or EmptyPromoViewHolder by view
 * type, and onBindViewHolder dispatches on the holder's class. A click on a promo row goes through
 * PromoClickListener to the PromoSelectionListener given to the constructor.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.menu.PromoItem;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for real promo rows.
     */
    private final static int TYPE_ITEM = 0;
    /**
     * View type for the single placeholder row.
     */
    private final static int TYPE_EMPTY = 1;

    /**
     * Package-visible so PromoClickListener can reach it through the adapter.
     */
    final PromoSelectionListener listener;
    private final ArrayList<PromoItem> promoItems;

    public PromoAdapter(PromoSelectionListener listener) {
        this.listener = listener;
        promoItems = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position.
        return promoItems.size() > 0 ? TYPE_ITEM : TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_highlight_row, parent, false);
            viewHolder = new HighlightViewHolder(this, view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_highlight_empty, parent, false);
            viewHolder = new EmptyPromoViewHolder(this, view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HighlightViewHolder) {
            bindPromo((HighlightViewHolder) holder, position);
        } else if (holder instanceof EmptyPromoViewHolder) {
            bindEmpty((EmptyPromoViewHolder) holder);
        }
    }

    /**
     * Binds one promo: the dish image from a URL built out of its logo path, the dish description,
     * and the restaurant name with its main food type.
     */
    private void bindPromo(HighlightViewHolder holder, int position) {
        final PromoItem promoItem = promoItems.get(position);
        final Restaurant restaurant = promoItem.getRestaurant();

        // Clears the image before loading, so a recycled holder does not show the previous promo's
        // picture while the new one loads.
        holder.image.setImageBitmap(null);

        try {
			String temp = "";
			String urlPart[] = promoItem.getItemMenu().getLogoUrl().split("/");

			// Encode each path segment of the image URL
			for (String part : urlPart) {
				// Each segment is URL-encoded on its own, so the slashes stay separators.
				// URLEncoder turns a space into "+", and the replace turns that into "%20"; a
				// literal "+" is already encoded as "%2B" and is not affected. For example, "x/a
				// b.jpg" gives "/x/a%20b.jpg".
				temp += "/"
						+ URLEncoder.encode(part, "UTF-8").replace(" ", "%20")
								.replace("+", "%20");
			}

			// The final URL is the content URL, then "pratos", then the encoded path.
			String imageUrl = TextFormatter.getContentUrl(holder.itemView.getContext())
					+ "pratos" + temp;

            ImageLoader.getInstance().displayImage(imageUrl, holder.image);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.name.setText(promoItem.getItemMenu().getDescription());

        // Joins the restaurant name and its main food type with a separator character.
        final String restaurantAndCuisine = restaurant.getName() + " \u22c5 "
                + restaurant.getMainFoodType().getName();

        holder.restaurantAndCuisine.setText(restaurantAndCuisine);

        // A new listener is attached on each bind, so a recycled container reports the promo it
        // shows now.
        holder.container.setOnClickListener(new PromoClickListener(this, promoItem));
    }

    /**
     * The placeholder needs no data; it is only made visible.
     */
    private void bindEmpty(EmptyPromoViewHolder holder) {
        holder.view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder is shown, and otherwise one row per promo.
        return !promoItems.isEmpty() ? promoItems.size() : 1;
    }

    /**
     * Copies the given promos into the adapter's own list, replacing the old ones. A full
     * notifyDataSetChanged is needed because both the count and the view type of every position
     * may change.
     */
    public void setPromos(List<PromoItem> promos) {
        promoItems.clear();
        promoItems.addAll(promos);

        notifyDataSetChanged();
    }
}
