/*
 * Looks up the ordered item in a menu response. On code "00", compared without regard to case, it
 * scans each category of the "menu" list for the first item whose code equals itemOrder's code. It
 * stores that item in itemMenu and then calls showItem.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.json.JsonUtils;

import java.util.Iterator;
import java.util.List;

class MenuTask implements Runnable {

    final AddItemActivity activity;
    final JSONResponse response;

    MenuTask(AddItemActivity additemactivity, JSONResponse jsonresponse) {
        activity = additemactivity;
        response = jsonresponse;
    }

    public void run() {
        if (response != null && response.getCode().equalsIgnoreCase("00")) {
            List cmenu = JsonUtils.getList("menu", com.miretec.webservice.model.menu.CategoryMenu.class, response.getData());
            if (cmenu != null && !cmenu.isEmpty()) {
                Iterator iterator = cmenu.iterator();
                while (iterator.hasNext()) {
                    CategoryMenu categorymenu = (CategoryMenu)iterator.next();
                    for (ItemMenu itemmenu : categorymenu.getItens()) {
                        if (activity.itemOrder.getCode().equals(itemmenu.getCode())) {
                            activity.itemMenu = itemmenu;
                            // This break only leaves the item loop. The itemMenu check below then
                            // stops the category scan.
                            break;
                        }
                    }
                    if (activity.itemMenu != null) {
                        break;
                    }
                }
                // showItem runs for any non-empty menu, even when no item matched and itemMenu was
                // not set here.
                activity.showItem();
            }
        }
    }
}
