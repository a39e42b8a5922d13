/*
 * Orders ItemMenu objects so that those with a non-empty logo URL come before those without one.
 * The raw Comparator casts both arguments, so passing any other type throws ClassCastException.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.menu.ItemMenu;

import java.util.Comparator;

class MenuItemLogoComparator implements Comparator {

    final PrimeRestaurantDetailsActivity activity;

    MenuItemLogoComparator(PrimeRestaurantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object menuItem1, Object menuItem2) {
        return compareMenuItems((ItemMenu) menuItem1, (ItemMenu) menuItem2);
    }

    // Items with a logo are sorted before items without one
    public int compareMenuItems(ItemMenu item1, ItemMenu item2) {
        // Each side adds its own weight. A logo only on the first item gives -1, a logo only on
        // the second gives +1, and a logo on both gives -1 + 1 = 0. Neither having a logo also
        // gives 0.
        int ret = 0;
        if (item1.getLogoUrl() != null && !"".equals(item1.getLogoUrl())) {
            ret = -1;
        }
        if (item2.getLogoUrl() != null && !"".equals(item2.getLogoUrl())) {
            ret += 1;
        }
        return ret;
    }
}
