/*
 * Lets the user grade an order and attach a comment before sending the evaluation. onCreate shows
 * the order summary, and loadEvaluation asks the web client for the restaurant's evaluation
 * criteria. addCriteriaRow builds one rating row per criterion and records an EvaluationItem in
 * criteriaItems, while the grade seek bar feeds overallItem through its listener. The comment is
 * written in EvaluationCommentActivity, which openComment starts with request code 1;
 * onActivityResult reads it back, and showLogoutDialog redraws the comment area. Listener and
 * callback objects are built with a reference to this activity, and isAllEvaluated reports whether
 * overallItem and every criterion item hold a grade.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;
import br.com.solvovia.diskcook.utils.TooltipSeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.model.restaurant.EvaluationItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EvaluationOrderActivity extends BaseActivity {

    /**
     * Loaded from the saved state or the intent extra; only its first restaurant order is read.
     */
    Order order;

    private TextView totalView, isPublicView;
    @Bind(R.id.grade_ifo) protected TooltipSeekBar gradeIfo;
    private EditText commentField;
    private ImageView userImageView, editButton;
    @Bind(R.id.scroll) protected ScrollView scrollView;
    @Bind(R.id.tooltip) protected TextView tooltip;

    /**
     * Holds one entry per row added by addCriteriaRow, in row order. Each entry is graded through
     * its own RatingChangeListener.
     */
    List<EvaluationItem> criteriaItems = new ArrayList<>();

    /**
     * An empty string means no comment. showLogoutDialog treats null the same way, which covers a
     * saved state without the key.
     */
    String comment = new String();
    /**
     * Defaults to public. It is overwritten by the saved state or by the comment screen's result.
     */
    Boolean isPublic = true;
    /**
     * Starts with no grade, so isAllEvaluated returns false until one is set.
     */
    EvaluationItem overallItem = new EvaluationItem();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_evaluate_order);

        // Must run before setupGradeListener, which uses gradeIfo.
        ButterKnife.bind(this);

        // A recreated activity restores the order, comment and public flag. Criterion grades and
        // overallItem are not saved, and loadEvaluation below fetches the criteria again into
        // fresh rows.
        if (savedState != null) {
            order = (Order) savedState.getSerializable("order");
            comment = savedState.getString("comment");
            isPublic = savedState.getBoolean("isPublic", true);
        } else {
            order = (Order) getIntent().getSerializableExtra("order");
        }

        setTitle(order.getRestaurantOrder().get(0).getRestaurant().getName());

        setupToolbar();

        TextView detailsView = (TextView) findViewById(R.id.evaluation_order_details);
        LinearLayout discountLayout = (LinearLayout) findViewById(R.id.discount);
        final TextView discountValueView = (TextView) findViewById(R.id.discount_value);
        LinearLayout deliveryLayout = (LinearLayout) findViewById(R.id.delivery);
        TextView deliveryFeeView = (TextView) findViewById(R.id.delivery_fee);
        totalView = (TextView) findViewById(R.id.total);
        commentField = (EditText) findViewById(R.id.comment_field);
        isPublicView = (TextView) findViewById(R.id.is_public);
        userImageView = (ImageView) findViewById(R.id.img_user_small);
        editButton = (ImageView) findViewById(R.id.edit);
        // setupGradeListener attaches the grade seek bar listener.
        setupGradeListener();
        Button sendButton = (Button) findViewById(R.id.send);
        // Uses the same header format as the evaluated-order screen: the last four digits,
        // zero-padded, so 42 gives "#0042".
        detailsView.setText(getString(R.string.evaluated_order_details, "#" + new DecimalFormat("0000").format(order.getNumber().longValue() % 10000L), TextFormatter.formatDefaultDate(order.getDate())));

        // A positive discount takes precedence. Credit is shown in the same row only when the
        // discount is null or not above zero.
        if (order.getDiscount() != null && order.getDiscount().doubleValue() > 0.0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountValueView.setVisibility(View.VISIBLE);
            discountValueView.setText(TextFormatter.formatCurrency(order.getDiscount()));
        }else if (order.getCredit() != null && order.getCredit().doubleValue() > 0.0){
            discountLayout.setVisibility(View.VISIBLE);
            discountValueView.setVisibility(View.VISIBLE);
            discountValueView.setText(TextFormatter.formatCurrency(order.getCredit()));        }

        // Any non-null fee shows the row, zero included.
        if (order.getDeliveryFee() != null) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryFeeView.setText(TextFormatter.formatCurrency(order.getDeliveryFee()));
        }

        loadEvaluation(order);
        showItems(order);
        // Draws the comment area from comment and isPublic, which hold the restored values after
        // recreation.
        showLogoutDialog();

        // With no key listener the field cannot be typed into, so its text changes only through
        // showLogoutDialog; the click listener handles taps instead.
        commentField.setKeyListener(null);
        commentField.setOnClickListener(new EvaluationOrderClickListener(this));

        sendButton.setOnClickListener(new EvaluationSubmitListener(this));
    }

    boolean isAllEvaluated() {

        boolean allEvaluated = true;

        // The overall grade fails only when null or negative, so 0 passes. A criterion fails when
        // its grade is null or 0, and the loop returns on the first such criterion. For example,
        // an overall grade of 3 with criteria 4 and 0 gives false; with no criteria, the result
        // depends on the overall grade alone.
        if(overallItem == null || overallItem.getGrade() == null || overallItem.getGrade()<0)
            allEvaluated = false;

        for(EvaluationItem criteria:criteriaItems){
            if(criteria.getGrade() == null || criteria.getGrade() == 0) {
                allEvaluated = false;
                return allEvaluated;
            }
        }

        return allEvaluated;
    }
    private void setupGradeListener() {
        gradeIfo.setOnSeekBarChangeListener(new GradeSeekBarListener(this));
    }

    void showTooltip(SeekBar seekBar, String tooltipText) {

        tooltip.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams tooltipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tooltipParams.addRule(RelativeLayout.ABOVE, seekBar.getId());
        // The left margin follows the thumb's left edge, shifted 8 pixels left, so the tooltip
        // sits over the thumb. The params are rebuilt on each call and assume the tooltip's parent
        // is a RelativeLayout.
        tooltipParams.setMargins(gradeIfo.getSeekBarThumb().getBounds().left -8, 0, 0, 0);
        tooltip.setLayoutParams(tooltipParams);

        tooltip.setText(tooltipText);

        // Each call shows the tooltip and starts the fade-out again; TooltipAnimationListener
        // receives that animation's callbacks.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setAnimationListener(new TooltipAnimationListener(this));
        tooltip.startAnimation(animation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    final void openComment() {

        Intent navigationIntent = new Intent(EvaluationOrderActivity.this, EvaluationCommentActivity.class);
        // Passes the intent's original order extra rather than the order field, plus the current
        // comment and flag, so the comment screen opens prefilled. Request code 1 is the one that
        // onActivityResult checks.
        navigationIntent.putExtra("order", getIntent().getSerializableExtra("order"));
        navigationIntent.putExtra("previousComment", comment);
        navigationIntent.putExtra("previousPublicBool", isPublic);
        startActivityForResult(navigationIntent, 1);

    }

    /**
     * [Mostra comentário do usuário, quando criado, neste pedido.]
     */

    private void showLogoutDialog() {

        // A non-empty comment is shown as a read-only card: the edit-text background is removed,
        // the avatar and edit button are shown, and the public marker follows isPublic. Otherwise
        // the edit-text background is restored, these extras are hidden and the text is cleared.
        if(comment!=null && !(comment.equals(""))) {
            commentField.setBackgroundDrawable(null);
            userImageView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);

            if (isPublic)
                isPublicView.setVisibility(View.VISIBLE);
            else
                isPublicView.setVisibility(View.GONE);

            commentField.setText(comment);

            // The Facebook avatar loads only when a logged user with a Facebook id exists.
            if ((getApp().getLoggedUser() != null) && (getApp().getLoggedUser().getFacebookId() != null))
                ImageUtils.loadFacebookPicture(getApp().getLoggedUser().getFacebookId(), userImageView, 60);

            editButton.setOnClickListener(new EditCommentClickListener(this));

        }else{
            commentField.setBackgroundResource(R.drawable.edittext_background);
            userImageView.setVisibility(View.GONE);
            isPublicView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            commentField.setText("");
        }
    }

    /**
     * [Busca os critérios de avaliação do pedido no servidor.]
     * @param order Pedido a ser avaliado.
     */

    private void loadEvaluation(Order order) {

        // Requests the criteria by the first restaurant's id, the customer id and the order
        // number. Both callbacks are attached before execute starts the request, and the success
        // callback also receives the request object.
        ServiceRequest serviceRequest = getWebClient().requestEvaluationCriteria(order.getRestaurantOrder().get(0).getRestaurant().getId(),
                order.getCustomer().getId(), order.getNumber());

        serviceRequest.setSuccessCallback(new EvaluationSuccessCallback(this, serviceRequest));

        serviceRequest.setErrorCallback(new EvaluationErrorCallback(this));
        serviceRequest.execute();
    }

    /**
     * Each call appends a new EvaluationItem to criteriaItems, so calling it twice for one
     * criterion yields two items that both need a grade. A new item has no grade, so
     * isAllEvaluated stays false until one is set on it.
     */
    void addCriteriaRow(LinearLayout criteriaList, LayoutInflater inflater, EvaluationCriteria criteria){

        View criteriaView = inflater.inflate(R.layout.view_criteria_list_row, null);

        TextView criteriaName = (TextView) criteriaView.findViewById(R.id.criteria_name);
        RatingBar ratingBar = (RatingBar) criteriaView.findViewById(R.id.note_bar);

        EvaluationItem item = new EvaluationItem();
        item.setEvaluationCriteria(criteria);
        criteriaItems.add(item);

        criteriaName.setText(criteria.getTitle());
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, item));

        criteriaList.addView(criteriaView);
    }

    private void showItems(Order selectedOrder){
        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.restaurant_itens);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for(ItemOrder item:selectedOrder.getRestaurantOrder().get(0).getItens()){

            View itemView = inflater.inflate(R.layout.view_evaluation_item_row, null);

            TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
            TextView itemPrice = (TextView) itemView.findViewById(R.id.item_price);

            String quantityPrefix = "";
            // Quantities above one get a prefix, such as "3x " for 3. BigDecimal prints its scale,
            // so 2.00 shows as "2.00x ".
            if(item.getQty().compareTo(BigDecimal.ONE) > 0) {
                quantityPrefix = item.getQty() + "x ";
            }
            itemName.setText(quantityPrefix+item.getDescription());
            itemPrice.setText(TextFormatter.formatDecimalCurrency(item.getTotalValue()));
            itemsLayout.addView(itemView);
        }

        // A null order total is shown as a formatted zero.
        if(selectedOrder.getTotalOrderValue() != null){
            totalView.setText(TextFormatter.formatCurrency(selectedOrder.getTotalOrderValue()));
        }else{
            totalView.setText(TextFormatter.formatCurrency((double) 0));
        }

    }

    @Override
    public void onStart(){
        super.onStart();
        // Reports a view of the "AvaliacaoPedido" page each time the activity starts.
        AnalyticsTracker.trackPage(this, "AvaliacaoPedido");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    // State changes only for request code 1 with RESULT_OK; backing out of the comment screen
    // leaves the previous comment. A missing "isPublic" extra reads as false here, unlike the true
    // default used in onCreate.
    if (requestCode == 1) {

        if (resultCode == RESULT_OK) {

            comment = intent.getStringExtra("commentText");
            isPublic = intent.getBooleanExtra("isPublic", false);

             showLogoutDialog();
         }
       }
    }
    @Override public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Saves the intent's order extra rather than the field, together with the comment and flag
        // that onCreate restores.
        savedState.putSerializable("order", getIntent().getSerializableExtra("order"));
        savedState.putString("comment", comment);
        savedState.putBoolean("isPublic", isPublic);
    }


}
