/*
 * BaseAdapter for a list of payment cards that works in two modes. In select mode each row shows a
 * radio button, checked for the selected card. In remove mode each row shows a delete icon
 * instead. setCards, toggleMode and clearSelection change the state, and each then forces a full
 * re-bind through notifyDataSetChanged.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.CreditCardOrder;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CreditCardAdapter extends BaseAdapter {

    private Context context = null;
    private List<CreditCardOrder> cards = new ArrayList<>();
    private CardItemMode mode = CardItemMode.ITEM_SELECT;
    /**
     * Compared by code and number, not by reference, so an equal card from a new list still shows
     * as checked.
     */
    private CreditCardOrder selectedCard;
    
    public CreditCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }
    
    public CreditCardOrder getCard(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardRowHolder row;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_item_card, null);

            row = new CardRowHolder();
            row.deleteButton = (ImageView) convertView.findViewById(R.id.item_card_delete);
            row.radio = (RadioButton) convertView.findViewById(R.id.item_card_radio);
            row.text = (TextView) convertView.findViewById(R.id.item_card_text);
            row.thumbnail = (ImageView) convertView.findViewById(R.id.item_card_thumbnail);
            convertView.setTag(row);
        } else {
            row = (CardRowHolder) convertView.getTag();
        }
        
        CreditCardOrder card = getCard(position);

        // The row text combines the card type found from the number with its last four digits, so
        // the number must have at least four characters. For example, a number ending in 1234
        // gives 1234 as the suffix.
        CreditCardOrder.Type cardType = CreditCardOrder.getCreditCardTypeByNumber(card.getNumber());
        String digits = card.getNumber().substring(card.getNumber().length() - 4);
        String description = context.getString(R.string.preview_payment_dialog_with_final, TextFormatter.capitalizeWords(cardType.name()), digits);
        row.text.setText(description);

        // Configure flag image view
        String imgUrl = TextFormatter.getContentUrl(context) + "icones/" + card.getCodeIfood() + ".png";
        ImageLoader.getInstance().displayImage(imgUrl, row.thumbnail);
        
        if (mode.equals(CardItemMode.ITEM_REMOVE)) {
            row.deleteButton.setVisibility(View.VISIBLE);
            row.radio.setVisibility(View.GONE);
        } else {
            // Every bind sets the radio state explicitly, because recycled rows keep their old
            // check.
            if (selectedCard != null && selectedCard.getCodeIfood().equals(card.getCodeIfood()) && selectedCard.getNumber().equals(card.getNumber())) {
                row.radio.setChecked(true);
            } else {
                row.radio.setChecked(false);
            }

            row.deleteButton.setVisibility(View.GONE);
            row.radio.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    
    public CardItemMode getMode() {
        return mode;
    }
    
    /**
     * Flips between the two modes; the re-bind swaps radios and delete icons on every visible row.
     */
    public void toggleMode() {
        if (mode.equals(CardItemMode.ITEM_REMOVE)){
            mode = CardItemMode.ITEM_SELECT;
        } else {
            mode = CardItemMode.ITEM_REMOVE;
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedCard = null;
        notifyDataSetChanged();
    }

    /**
     * Copies the given cards into the adapter's own list; null or empty input leaves the list
     * empty. A null selectedCard keeps the previous selection, so clearSelection is the way to
     * drop it.
     */
    public void setCards(List<CreditCardOrder> cards, CreditCardOrder selectedCard) {
        this.cards.clear();
        if (cards != null && !cards.isEmpty()) {
            this.cards.addAll(cards);
        }
        if (selectedCard != null) {
            this.selectedCard = selectedCard;
        }
        this.notifyDataSetChanged();
    }
}
