package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a menu row for the view holder pattern
 *
 */

class MenuRowViewHolder
{
    View categoryContainer;
    View itemContainer;
    View itemDivider;
    TextView categoryName;
    TextView itemName;
    TextView itemPrice;
    TextView itemDescription;
    ImageView itemThumbnail;
}
