/*
 * BaseAdapter that lists one menu category's items; each row shows name, details, a price text and
 * an optional thumbnail. Rows reuse MenuRowHolder through the view tag. Count, items and ids come
 * straight from the category's item list, and the position serves as the id.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.StrikethroughTagHandler;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;

import java.net.URLEncoder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuAdapter extends BaseAdapter {

	private CategoryMenu category;
	private Context context;

	public MenuAdapter(Context context, CategoryMenu category) {
		this.category = category;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuRowHolder row = null;

		if (convertView == null) {
			// Inflating with the parent but not attaching it gives the row the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_main_menu_row_prime, parent, false);

			row = new MenuRowHolder(this, convertView);
			convertView.setTag(row);
		} else {
			row = (MenuRowHolder) convertView.getTag();
		}

		ItemMenu item = category.getItens().get(position);

		row.name.setText(item.getDescription());
		row.description.setText(item.getDetails());

		// The price text has three cases. A minimum price above the unit price wins: minimum 12
		// over unit 10 shows the minimum-price string. Otherwise a positive original price shows
		// original and unit price with a strikethrough handler. Otherwise only the unit price
		// shows.
		if (item.getUnitMinPrice() != null && item.getUnitMinPrice().compareTo(item.getUnitPrice()) > 0) {
			row.price.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.restaurant_details_min_unit_price),
					TextFormatter.formatCurrency(item.getUnitMinPrice()))));
		} else if (item.getUnitOriginalPrice() != null && item.getUnitOriginalPrice().signum() > 0) {
			row.price.setText(Html.fromHtml(
					String.format(context.getResources().getString(R.string.restaurant_details_from_to_price), TextFormatter.formatCurrency(item.getUnitOriginalPrice()),
							TextFormatter.formatCurrency(item.getUnitPrice())), null, new StrikethroughTagHandler()));
		} else {
			row.price.setText(TextFormatter.formatCurrency(item.getUnitPrice()));
		}

		if (item.getLogoUrl() != null && !"".equals(item.getLogoUrl())) {
			try {
				// Each path segment is URL-encoded on its own so the slashes survive. Encoded
				// spaces come out as "+", which is replaced with %20, while literal plus signs are
				// already %2B. For example, "a b/c.png" becomes "/a%20b/c.png".
				String[] parts = item.getLogoUrl().split("/");
				String aux = "";
				for (String string : parts) {
					aux += "/" + URLEncoder.encode(string, "UTF-8").replace(" ", "%20").replace("+", "%20");
				}

				String url = TextFormatter.getContentUrl(context) + "pratos" + aux;
				ImageLoader.getInstance().displayImage(url, row.thumbnail);
				row.thumbnail.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				row.thumbnail.setVisibility(View.GONE);
			}
		} else {
			row.thumbnail.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return category.getItens().get(position);
	}

	@Override
	public int getCount() {
		return category.getItens().size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
