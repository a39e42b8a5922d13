/*
 * Shows one pending evaluation in the user area. setOrders keeps the list, fills the restaurant
 * row and order line from its first element, and hides the card for a null or empty list. The
 * evaluate button hands that same first order to the OrderSelectionListener. The show-more button
 * opens the evaluations screen.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.EvaluationTabActivity;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.webservice.model.order.Order;

import java.text.DecimalFormat;
import java.util.List;

/**
 * User area card: the delivered orders still to evaluate. The latest is offered; the others wait in
 * the evaluations screen. Hidden when there is none.
 */
public class CardEvaluations extends BaseCardLayout {
    @Bind(R.id.card_evaluations_restaurant) protected View mRestaurantInfo;
    @Bind(R.id.card_evaluations_order) protected TextView mOrderDetails;
    @Bind(R.id.card_evaluations_show_more_button) protected View mShowMoreButton;

    private OrderSelectionListener evaluationListener;
    private List<Order> orders;

    public CardEvaluations(Context context) {
        super(context);
        init(context);
    }

    public CardEvaluations(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardEvaluations(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The layout is inflated into this card, then ButterKnife fills the @Bind fields and wires
        // the @OnClick handlers from it, so init must run before setOrders.
        ButterKnife.bind(this, inflate(context, R.layout.view_user_area_card_evaluations, this));
    }

    public void setEvaluationListener(OrderSelectionListener evaluationListener) {
        this.evaluationListener = evaluationListener;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
        if (orders == null || orders.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        Order order = orders.get(0);
        // A null listener leaves the restaurant row without its own click action; evaluating goes
        // through the button.
        bindRestaurant(mRestaurantInfo, order.getRestaurantOrder().get(0).getRestaurant(), null);
        // Only the last four digits of the order number are shown, zero-padded: 123456 becomes
        // "#3456" and 42 becomes "#0042".
        mOrderDetails.setText(getContext().getString(R.string.evaluated_order_details, "#" + new DecimalFormat("0000").format(order.getNumber() % 10000L), TextFormatter.formatDefaultDate(order.getDate())));
        mShowMoreButton.setVisibility(orders.size() > 1 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    @OnClick(R.id.card_evaluations_evaluate_button)
    void onEvaluateOrder() {
        if (evaluationListener != null) {
            // orders.get(0) is the same order that setOrders displayed.
            evaluationListener.onOrderSelected(orders.get(0));
        }
    }

    @OnClick(R.id.card_evaluations_show_more_button)
    void onShowMoreEvaluations() {
        Intent intent = new Intent(getContext(), EvaluationTabActivity.class);
        intent.putExtra("fromUserArea", true);
        getContext().startActivity(intent);
    }
}
