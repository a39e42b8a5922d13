package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base class for restaurant menu view holders
 *
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{
    /**
     * Adds nothing to RecyclerView.ViewHolder. It only gives the menu holders one shared type.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
