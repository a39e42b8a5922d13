package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.order.GarnishItemOrder;
import com.miretec.webservice.model.order.GarnishOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the chosen quantities fit the garnish's min and max, stores this choice on the item and
 * opens the item's next choice, or the add screen after the last one (request 1 and 0).
 */
class NextClickListener implements View.OnClickListener {

    final ItemOptionActivity activity;

    NextClickListener(ItemOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isQuantityValid()) {
            GarnishOrder choice = new GarnishOrder();
            choice.setCode(activity.garnish.getCode());
            List<GarnishItemOrder> chosen = new ArrayList<>();
            for (GarnishItemOrder item : activity.garnishItemOrders) {
                if (item.getQty() != null && item.getQty().signum() > 0) {
                    chosen.add(item);
                }
            }
            choice.setGarnishItens(chosen);
            // Coming back to this screen and going on again replaces this choice and the later ones.
            List<GarnishOrder> choices = activity.itemOrder.getChoices();
            choices.subList(activity.choiceIndex, choices.size()).clear();
            choices.add(choice);
            activity.itemOrder.updateQuantity(activity.itemOrder.getQty());

            Intent intent;
            int requestCode;
            if (activity.choiceIndex + 1 < activity.itemMenu.getChoices().size()) {
                intent = new Intent(activity, ItemOptionActivity.class);
                intent.putExtra("CHOICE_INDEX", activity.choiceIndex + 1);
                requestCode = 1;
            } else {
                intent = new Intent(activity, AddItemActivity.class);
                intent.putExtra("cameFromItemOption", true);
                requestCode = 0;
            }
            intent.putExtra("ITEM_MENU", activity.itemMenu);
            intent.putExtra("ITEM_ORDER", activity.itemOrder);
            intent.putExtra("isOpenFromPromotion", activity.openedFromPromotion);
            intent.putExtra("restaurant", activity.restaurant);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.open_slide_right, R.anim.close_fade);
        }
    }

}
