/*
 * Runs on a background thread started by HighlightResponseHandler, merging a page of promotions
 * into the fragment's promoItems and updating pageCount from the response. It then posts
 * HighlightUpdateRunnable to the fragment handler so the adapter is refreshed there.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.menu.PromoItem;
import com.miretec.webservice.util.JSONUtils;

class HighlightParseRunnable implements Runnable {

    final HighlightResponseHandler parent;

    final JSONResponse response;

    HighlightParseRunnable(final HighlightResponseHandler parent,
                           final JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null && response.getCode().equals("00")) {
            // A refresh replaces the list; a page load (refresh false) appends after the items
            // already shown.
            if (parent.refresh) {
                parent.fragment.promoItems.clear();
            }
            parent.fragment.promoItems.addAll(JSONUtils.getList("list", PromoItem.class, response.getData()));
            // pageCount is only replaced when the data carries "quantity"; the scroll listener
            // compares it with page * 12 to decide whether more pages remain.
            if (response.getData().containsKey("quantity")) {
                parent.fragment.pageCount = Integer.valueOf(JSONUtils.getObject("quantity", String.class,
                        response.getData()));
            }
        }
        // Posted even when the response failed, so the adapter is always re-fed the current
        // promoItems.
        parent.fragment.handler.post(new HighlightUpdateRunnable(this));
    }

}
