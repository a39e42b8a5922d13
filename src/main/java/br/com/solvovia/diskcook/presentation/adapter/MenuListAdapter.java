/*
 * Lays out a list of menu categories as one flat ListView, with each category shown as a header
 * row followed by its items. getCount walks the categories and records the flat position of every
 * header in categoryPositions. getItemViewType, getCategory and getMenuItem then map a flat
 * position back to a header or an item by comparing it against those recorded starts, so they
 * depend on getCount having run. getView reuses one row layout for both kinds and switches which
 * container is visible. reset empties the recorded starts and notifies the list.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.view.MenuAdapterView;
import br.com.solvovia.diskcook.utils.StrikethroughTagHandler;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuListAdapter extends ArrayAdapter<CategoryMenu> implements MenuAdapterView{

	List<CategoryMenu> categories;
	/**
	 * Flat position of each category header; the entry at index i is the header of category i.
	 */
	ArrayList<Integer> categoryPositions = new ArrayList<>();
	/**
	 * Last category that getMenuItem resolved an item from.
	 */
	CategoryMenu currentCategory = new CategoryMenu();

	public MenuListAdapter(Context context, List<CategoryMenu> categories){
	    // The super adapter gets the category list, so getItem(i) returns the i-th category, not
	    // the i-th flat row.
	    super(context, R.layout.view_category_row, R.id.category, categories);

	    this.categories = categories;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	MenuRowViewHolder holder;
    	CategoryMenu category = new CategoryMenu();
    	ItemMenu item = new ItemMenu();
    	// 0 marks a category header row and 1 an item row.
    	Integer type = getItemViewType(position);
    	
    	if(type == 0){
    		//Adapting the category across multiple lists   	    	
        	category = getCategory(position);
        }
        else{
        	//Adapting the items 
        	item = getMenuItem(position);       
        }
    	
        if (convertView == null) 
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params of the row's XML root are not applied.
            convertView = inflater.inflate(R.layout.view_category_row, null);
            
            //Setting up the holder pattern
            holder = new MenuRowViewHolder();
            holder.categoryContainer = convertView.findViewById(R.id.category_container);
            holder.itemContainer = convertView.findViewById(R.id.item_container);
            holder.categoryName = (TextView)convertView.findViewById(R.id.category);
            holder.itemName = (TextView)convertView.findViewById(R.id.restaurant_menu_name_prime);
            holder.itemPrice = (TextView)convertView.findViewById(R.id.restaurant_menu_price_prime);
            holder.itemDivider = convertView.findViewById(R.id.item_divider);
            holder.itemDescription = (TextView)convertView.findViewById(R.id.restaurant_menu_item_description);
            holder.itemThumbnail = (ImageView)convertView.findViewById(R.id.restaurant_menu_item_thumbnails);
            
            // The holder is stored in the tag so that a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(holder);                                
        }
        else{
        	holder = (MenuRowViewHolder) convertView.getTag();
        }
        
        if(type == 0){
    		holder.categoryName.setText(category.getName());
    		
    		holder.categoryContainer.setVisibility(View.VISIBLE);
    		// Both kinds share the view_category_row layout, so each bind must set the visibility
    		// of both containers.
    		holder.itemContainer.setVisibility(View.GONE);
    		holder.itemDivider.setVisibility(View.GONE);
    	}
    	else{    	
    		holder.categoryContainer.setVisibility(View.GONE);
    		holder.itemContainer.setVisibility(View.VISIBLE);
    		holder.itemDivider.setVisibility(View.VISIBLE);
    		    		
    		holder.itemName.setText(item.getDescription());
    		
    		// Item description
    		if (item.getDetails() != null && !"".equals(item.getDetails().trim())) {
    			// Details that are null or only whitespace hide the description view.
    			holder.itemDescription.setVisibility(View.VISIBLE);
    			holder.itemDescription.setText(item.getDetails());
			}
    		else
    			holder.itemDescription.setVisibility(View.GONE);
    		
    		// Hide divider on the first item after the category 
    		if (position - 1 >= 0  && getItemViewType(position - 1) == 0)
    			holder.itemDivider.setVisibility(View.GONE);
    		else
    			holder.itemDivider.setVisibility(View.VISIBLE);
    		
    		// Calculating item's price
    		if(item.getUnitMinPrice() != null && item.getUnitMinPrice().doubleValue() > item.getUnitPrice().doubleValue()){
    			
    			// This branch applies only when a minimum unit price exists and is above the unit
    			// price, for example a minimum of 20.00 against a unit price of 15.00; the minimum
    			// price then fills the restaurant_details_min_unit_price pattern.
    			holder.itemPrice.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.restaurant_details_min_unit_price), TextFormatter.formatDecimalCurrency(item.getUnitMinPrice()))));		    			    			
    		}
    		else if(item.getUnitOriginalPrice() != null && item.getUnitOriginalPrice().doubleValue() > 0){
    			
    			// With an original price above zero, both prices fill the from/to pattern, and the
    			// StrikethroughTagHandler turns its custom tag into struck-through text.
    			holder.itemPrice.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.restaurant_details_from_to_price), TextFormatter.formatDecimalCurrency(item.getUnitOriginalPrice()), TextFormatter.formatDecimalCurrency(item.getUnitPrice())), null, new StrikethroughTagHandler()));		    			    			    		    			
    		}
    		else holder.itemPrice.setText(TextFormatter.formatDecimalCurrency(item.getUnitPrice()));
    		
    		//Restaurant's item logo
    		if (item.getLogoUrl() != null && !"".equals(item.getLogoUrl())) 
    		{
    			try {
    				// Each path segment is URL-encoded on its own and prefixed with "/".
    				// URLEncoder writes a space as "+", which is then turned into "%20", so "a
    				// b/c.jpg" becomes "/a%20b/c.jpg".
    				String logoUrl = "";
    				String[] split = item.getLogoUrl().split("/");
    				for (String s : split) {
    					String encoded = URLEncoder.encode(s, "UTF-8");
    					logoUrl += "/" + encoded.replace(" ", "%20").replace("+", "%20");
    				}
    				// The encoded path is appended to the content base URL, after the "pratos"
    				// folder.
    				logoUrl = TextFormatter.getContentUrl(getContext()) + "pratos" + logoUrl;
		
    				ImageLoader.getInstance().displayImage(logoUrl, holder.itemThumbnail);
    				holder.itemThumbnail.setVisibility(View.VISIBLE);
    			}
    			catch (Exception e) {
    				// If building the URL or starting the load throws, the thumbnail is hidden
    				// instead of showing a stale image.
    				e.printStackTrace();
    				holder.itemThumbnail.setVisibility(View.GONE);
    			}
    		}
    		else holder.itemThumbnail.setVisibility(View.GONE);
    	}
                   
        return convertView;
    }	    

	public void reset(){
		categoryPositions.clear();
		// The recorded header positions are cleared, and the notify makes the list call getCount
		// again.
		notifyDataSetChanged();
	}
	
    @Override
    public int getViewTypeCount() {
        // Two different views for the row: category and item
        return 2;
    }
    
	@Override
	public boolean areAllItemsEnabled(){
		// Returning false makes the ListView ask isEnabled for each row.
		return false;
	}
	
	@Override
	public int getCount() {
		//Return the total elements in the list, considering the category groups
		int count = 0;
		int i = 0;
				
		// For example, categories with 2 and 3 items record headers at 0 and 3; i goes 0, 3, 7, so
		// the count is 7 rows.
		for(CategoryMenu category : categories){
			
			categoryPositions.add(i);
			i = category.getItens().size() + i + 1;
			count = i;
		}
		
		return count;
	}

	public CategoryMenu getCategory(int position){
		//Returns the category group in the list that matches the position
		CategoryMenu category = new CategoryMenu();
		
		for(int i = 0; i < categoryPositions.size(); i++){

			// The index of the matching start is the category index. If no start matches, a new
			// empty CategoryMenu is returned.
			if(position == categoryPositions.get(i)){
				category = getItem(i);
				break;
			}
		}
				
		return category;
	}
	
	public ItemMenu getMenuItem(int position){
		//Returns the item in the multiple category groups that matches the position
		ItemMenu item = new ItemMenu();
		
		int lastElement = categoryPositions.size() - 1;
				
		for(int i = 0; i < categoryPositions.size(); i++){
			// The last group is handled on its own because no following start bounds it; with
			// starts 0 and 3, position 5 maps to item 5 - 3 - 1 = 1 of the second category.
			if(position > categoryPositions.get(lastElement)){
				//if is in the last category group
				currentCategory = getCategory(categoryPositions.get(lastElement));
				item = currentCategory.getItens().get(position - categoryPositions.get(lastElement) - 1);
				break;
			}
			//Selects the category group in the list that is between the next and the previous category group position
			else if(position > categoryPositions.get(i) && position < categoryPositions.get(i + 1)){
				//Keeps the current category group to retrieve the item
				currentCategory = getItem(i);
				// Position 2 with starts 0 and 3 lies between them and maps to item 2 - 0 - 1 = 1
				// of the first category.
				item = currentCategory.getItens().get(position - categoryPositions.get(i) - 1);
				break;
			}
		}
				
		// When no group matches, for example for a header position, an empty ItemMenu is returned.
		return item;
	}
		
	@Override
	public int getItemViewType(int position) {
		int viewType = 0;
		//Returns the view type based on the position
		for(int i = 0; i < categoryPositions.size(); i++){
			// The Integer from the list is unboxed because position is an int, so values are
			// compared, not references.
			if(categoryPositions.get(i) == position){
				//returns 0 if it's a category, type that corresponds with the category layout
				return viewType;
			}
		}
				
		return 1;
	}
	
	@Override
	public boolean isEnabled(int position){
		// Header rows return type 0 and are therefore not clickable; only item rows are enabled.
		return (getItemViewType(position) != 0);  
	}
}
