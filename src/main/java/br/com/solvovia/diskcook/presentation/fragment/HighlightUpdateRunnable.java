/*
 * Posted to the fragment handler after parsing to hand the whole current promoItems list to the
 * adapter.
 */
package br.com.solvovia.diskcook.presentation.fragment;

class HighlightUpdateRunnable implements Runnable {

    final HighlightParseRunnable parent;

    HighlightUpdateRunnable(final HighlightParseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.adapter.setPromos(parent.parent.fragment.promoItems);
    }

}
