/*
 * Holds the views of a list row that shows two category thumbnails side by side, a left one and a
 * right one, each with a container, a caption and an image. The constructor looks up every child
 * view once, so later binds only read these public fields. The row's root view and the owning
 * RestaurantMenuAdapter are kept alongside them.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

/**
 * View holder for a row showing two category thumbnails, left and right
 *
 */
public class CategoryThumbnailsViewHolder extends BaseViewHolder{
    /**
     * Owning adapter, kept so that binding code can reach it through the holder.
     */
    final RestaurantMenuAdapter controller;

    public View rootView;
    public ViewGroup thumbnailsLeftContainer;
    public ViewGroup thumbnailsRightContainer;
    public TextView textRight;
    public TextView textLeft;
    public ImageView imageLeft;
    public ImageView imageRight;

    public CategoryThumbnailsViewHolder(RestaurantMenuAdapter controller, View itemView) {
        super(itemView);
        this.controller = controller;
        this.rootView = itemView;

        // Each lookup casts to a concrete widget type, so the row layout must use these ids with
        // matching view types.
        thumbnailsLeftContainer = (ViewGroup) itemView.findViewById(R.id.category_thumbnails_container_left);
        thumbnailsRightContainer = (ViewGroup) itemView.findViewById(R.id.category_thumbnails_container_right);
        textRight = (TextView) itemView.findViewById(R.id.category_thumbnails_text_right);
        textLeft = (TextView) itemView.findViewById(R.id.category_thumbnails_text_left);
        imageLeft = (ImageView) itemView.findViewById(R.id.category_thumbnails_image_left);
        imageRight = (ImageView) itemView.findViewById(R.id.category_thumbnails_image_right);
    }
}
