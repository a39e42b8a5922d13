package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.menu.ItemMenu;

/**
 * A menu list that shows category headers and their dishes in one list.
 */
public interface MenuAdapterView {

    void reset();

    ItemMenu getMenuItem(int position);
}
