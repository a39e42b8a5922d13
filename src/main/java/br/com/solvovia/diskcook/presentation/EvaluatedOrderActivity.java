/*
 * Shows a read-only summary of an order the user has already evaluated. onCreate takes the Order
 * from the saved state or, on first launch, from the intent's "order" extra. It fills the header,
 * discount and delivery rows, then calls showCriteria, showItems and showComment in that order.
 * showCriteria first lets addAverageCriterion append a computed "Média Final" item to the
 * evaluation's item list, so that item is drawn as one more rating row. Only the first restaurant
 * order of the Order is read, and onSaveInstanceState stores the same Order under the "order" key
 * so it survives recreation.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.model.restaurant.EvaluationItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class EvaluatedOrderActivity extends BaseActivity{

    private TextView totalView, isPublicView, restaurantReplyView, commentView;
    private LinearLayout commentLayout, replyLayout;
    private ImageView userImageView, restaurantImageView;

    /**
     * Set once in onCreate and read by every show method. It must be non-null and hold at least
     * one restaurant order, since the title, item list and reply logo all index get(0) without
     * checks.
     */
    private Order order;

    @Override
    public void onCreate(Bundle savedState){
        super.onCreate(savedState);

        setContentView(R.layout.activity_evaluated_order);

        // After recreation, the Bundle written by onSaveInstanceState holds the order under the
        // same "order" key that the caller uses for the intent extra.
        if (savedState != null) {
            order = (Order) savedState.getSerializable("order");
        } else {
            order = (Order) getIntent().getSerializableExtra("order");
        }

        setTitle(order.getRestaurantOrder().get(0).getRestaurant().getName());

        setupToolbar();

        TextView detailsView = (TextView) findViewById(R.id.evaluated_order_details);
        LinearLayout discountLayout = (LinearLayout) findViewById(R.id.discount);
        TextView discountValueView = (TextView) findViewById(R.id.discount_value);
        LinearLayout deliveryLayout = (LinearLayout) findViewById(R.id.delivery);
        TextView deliveryFeeView = (TextView) findViewById(R.id.delivery_fee);
        totalView = (TextView) findViewById(R.id.total);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        restaurantReplyView = (TextView) findViewById(R.id.restaurant_reply);
        commentView = (TextView) findViewById(R.id.comment_field);
        isPublicView = (TextView) findViewById(R.id.is_public);
        userImageView = (ImageView) findViewById(R.id.img_user_small);
        restaurantImageView = (ImageView) findViewById(R.id.restaurant_img);

        // The order number is cut to its last four digits and zero-padded: 123456 % 10000 gives
        // 3456, shown as "#3456", and 42 becomes "#0042".
        detailsView.setText(getString(R.string.evaluated_order_details, "#" + new DecimalFormat("0000").format(order.getNumber().longValue() % 10000L), TextFormatter.formatDefaultDate(order.getDate())));

        // A positive discount wins. Credit fills the same discount row only when the discount is
        // null or not above zero, and with neither the row keeps its layout visibility.
        if (order.getDiscount() != null && order.getDiscount().doubleValue() > 0.0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountValueView.setVisibility(View.VISIBLE);
            discountValueView.setText(TextFormatter.formatCurrency(order.getDiscount()));
        }else if (order.getCredit() != null && order.getCredit().doubleValue() > 0.0){
            discountLayout.setVisibility(View.VISIBLE);
            discountValueView.setVisibility(View.VISIBLE);
            discountValueView.setText(TextFormatter.formatCurrency(order.getCredit()));        }

        // Any non-null fee shows the row, a fee of zero included.
        if (order.getDeliveryFee() != null) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryFeeView.setText(TextFormatter.formatCurrency(order.getDeliveryFee()));
        }

        // showCriteria may append an average item to the evaluation before its rows are built.
        showCriteria(order.getEvaluation());

        showItems(order);

        showComment(order);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; every item, home included, is still passed on to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * [Mostra comentário do usuário e a resposta do restaurante]
     * @param selectedOrder Pedido avaliado pelo usuário
     */
    private void showComment(Order selectedOrder){
        Evaluation evaluation = selectedOrder.getEvaluation();

        // A null or empty comment hides the whole comment block and skips showReply, so a
        // restaurant reply only appears under a user comment. The evaluation itself is read
        // without a null check.
        if(evaluation.getComment() != null  && !(evaluation.getComment().equals(""))){
            commentLayout.setVisibility(View.VISIBLE);
            userImageView.setVisibility(View.VISIBLE);
            commentView.setText(evaluation.getComment());

            // The public marker follows the evaluation's visible flag.
            if (evaluation.getVisible())
                isPublicView.setVisibility(View.VISIBLE);
            else
                isPublicView.setVisibility(View.GONE);

            // The avatar is the logged user's Facebook picture at size 60, loaded only when a
            // logged user with a Facebook id exists; otherwise the image keeps its layout default.
            if((getApp().getLoggedUser() != null) && (getApp().getLoggedUser().getFacebookId() != null))
                ImageUtils.loadFacebookPicture(getApp().getLoggedUser().getFacebookId(), userImageView, 60);

            showReply(selectedOrder);

        }else{
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * [Comentário do restaurante em relação ao comentário do usuário]
     * @param selectedOrder Pedido avaliado pelo usuário
     */
    private void showReply(Order selectedOrder) {
        Evaluation evaluation = selectedOrder.getEvaluation();

        // A non-empty reply is shown with the logo of the first restaurant order; a null or empty
        // reply hides the reply block.
        if(evaluation.getReply() != null && !(evaluation.getReply().equals(""))) {
            replyLayout.setVisibility(View.VISIBLE);
            restaurantReplyView.setText(evaluation.getReply());
            ImageUtils.loadRestaurantLogo(this, selectedOrder.getRestaurantOrder().get(0).getRestaurant().getLogoUrl(), restaurantImageView);
        }else{
            replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per evaluation item whose criterion has its restaurant flag set to true; a
     * null flag skips the item. Each row holds the title, a RatingBar set to the grade and the
     * grade as text. Shown items need a non-null grade, since floatValue and format read it
     * directly.
     */
    private void showCriteria(Evaluation selectedEvaluation){
        LinearLayout criteriaList = (LinearLayout) findViewById(R.id.criteriaEvaluatedList);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Runs before the loop so that an appended "Média Final" item, which is flagged as a
        // restaurant criterion, is drawn as the last row.
        addAverageCriterion(selectedEvaluation);

        for (EvaluationItem evaluationItem : selectedEvaluation.getEvaluationItens()) {

            EvaluationCriteria criteria = evaluationItem.getEvaluationCriteria();

            // Only restaurant criteria are shown
            if (criteria.getRestaurant() != null && criteria.getRestaurant()) {

                View criteriaView = inflater.inflate(R.layout.view_evaluated_criteria_row, null);

                TextView criteriaName = (TextView) criteriaView.findViewById(R.id.criteria_name);
                RatingBar ratingBar = (RatingBar) criteriaView.findViewById(R.id.criteria_rating_bar);
                TextView gradeView = (TextView) criteriaView.findViewById(R.id.criteria_grade);

                criteriaName.setText(criteria.getTitle());
                ratingBar.setRating(evaluationItem.getGrade().floatValue());

                // %.1f uses the default locale, so a grade of 4.5 shows as "4.5" or "4,5"
                // depending on the device language.
                gradeView.setText(String.format("%.1f", evaluationItem.getGrade()));

                criteriaList.addView(criteriaView);

            }
        }
    }

    /**
     * [Adiciona Média Final quando ausente, calculada a partir dos critérios existentes]
     * @param selectedEvaluation Pedido avaliado pelo usuário
     */

    private void addAverageCriterion(Evaluation selectedEvaluation) {
        // Any item titled exactly "Média Final" counts as an existing average. A server-supplied
        // average, or one appended on an earlier pass, is therefore never added twice.
        Boolean hasAverageItem;
        hasAverageItem = false;
        for (EvaluationItem evaluationItem : selectedEvaluation.getEvaluationItens()) {
            if (evaluationItem.getEvaluationCriteria().getTitle().equals("Média Final")) {
                hasAverageItem = true;
                break;
            }
        }

        // computeAverageGrade returns NaN when no item has type "1-5", because 0.0 is divided by a
        // count of 0. In that case no average is added.
        if (!hasAverageItem && !computeAverageGrade(selectedEvaluation).isNaN()) {
            EvaluationCriteria fakeCriteriaItem = new EvaluationCriteria();
            fakeCriteriaItem.setTitle("Média Final");
            fakeCriteriaItem.setRestaurant(true);
            // Flagged as a restaurant criterion so that showCriteria draws it. Because it also has
            // type "1-5", a later computeAverageGrade call would count it too.
            fakeCriteriaItem.setType("1-5");

            EvaluationItem fakeAverageItem = new EvaluationItem();
            fakeAverageItem.setGrade(computeAverageGrade(selectedEvaluation));
            fakeAverageItem.setEvaluationCriteria(fakeCriteriaItem);

            // The item goes into the list returned by getEvaluationItens, which showCriteria
            // iterates right after this call.
            selectedEvaluation.getEvaluationItens().add(fakeAverageItem);
        }
    }

    /**
     * [Calcula média das notas dos critérios do tipo 1-5, função auxiliar 'addAverageCriterion']
     * @param selectedEvaluation Pedido avaliado pelo usuário
     */
    private Double computeAverageGrade(Evaluation selectedEvaluation) {
        // Averages every item of type "1-5", whether or not its criterion is a restaurant one.
        // Grades 4 and 5 give 9 / 2 = 4.5. Grades are unboxed in the sum, so each counted grade
        // must be non-null.
        Double averageGrade = (double) 0;
        int gradeCount = 0;
        for (EvaluationItem evaluationItem : selectedEvaluation.getEvaluationItens()) {
            if (evaluationItem.getEvaluationCriteria().getType().equals("1-5")) {
                averageGrade += evaluationItem.getGrade();
                gradeCount++;
            }
        }
        averageGrade = averageGrade/gradeCount;
        return averageGrade;
    }

    /**
     * [Mostra itens deste pedido, valor total deste pedido]
     * @param selectedOrder Pedido avaliado pelo usuário
     */

    private void showItems(Order selectedOrder){
        // Lists each item of the first restaurant order with its total value, then writes the
        // order total, or a formatted zero when the total is null.
        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.restaurant_itens);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for(ItemOrder item:selectedOrder.getRestaurantOrder().get(0).getItens()){

            View itemView = inflater.inflate(R.layout.view_evaluation_item_row, null);

            TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
            TextView itemPrice = (TextView) itemView.findViewById(R.id.item_price);

            itemName.setText(item.getDescription());
            itemPrice.setText(TextFormatter.formatDecimalCurrency(item.getTotalValue()));
            String quantityPrefix = "";
            // The prefix appears only for quantities above one, so 3 gives "3x " and 1 gives none.
            // BigDecimal prints its scale, so a quantity of 2.00 shows as "2.00x ".
            if(item.getQty().compareTo(BigDecimal.ONE) > 0) {
                quantityPrefix = item.getQty() + "x ";
            }
            itemName.setText(quantityPrefix+item.getDescription());
            itemsLayout.addView(itemView);
        }

        if(selectedOrder.getTotalOrderValue() != null){
            totalView.setText(TextFormatter.formatCurrency(selectedOrder.getTotalOrderValue()));
        }else{
            totalView.setText(TextFormatter.formatCurrency((double) 0));
        }

    }
    @Override public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putSerializable("order", order);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Reports a view of the "MinhasAvaliações" page each time the activity starts.
        AnalyticsTracker.trackPage(this, "MinhasAvaliações");
    }

}
