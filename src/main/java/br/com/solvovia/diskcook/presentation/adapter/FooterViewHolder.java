/*
 * Holds the add-more and clean-cart texts of the footer row that PreviewOrderAdapter places after
 * the last item. bindFooter attaches listeners that forward taps to its OrderActionListener.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    final PreviewOrderAdapter adapter;

    TextView addMoreText, cleanCartText;

    public FooterViewHolder(PreviewOrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        addMoreText = (TextView) itemView.findViewById(R.id.text_add_more);
        cleanCartText = (TextView) itemView.findViewById(R.id.text_clean_cart);
    }
}
