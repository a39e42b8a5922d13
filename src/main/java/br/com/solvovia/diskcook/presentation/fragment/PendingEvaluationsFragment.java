/*
 * Shows the user's orders still awaiting evaluation. onCreate creates an order list shared with
 * the adapter and starts loadOrders; its callbacks fill that list in place or set noOrders.
 * Because the request starts before onCreateView, the view setup replays the noOrders flag and the
 * response handler null-checks each view. Tapping a row opens the evaluation screen for a result,
 * and a successful result asks the host tab activity to reload its lists.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.EvaluationOrderActivity;
import br.com.solvovia.diskcook.presentation.EvaluationTabActivity;
import br.com.solvovia.diskcook.presentation.adapter.PendingEvaluationsAdapter;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.model.order.StatusOrder;

import java.util.ArrayList;
import java.util.List;

public class PendingEvaluationsFragment extends BaseFragment {

    ListView listView;
    PendingEvaluationsAdapter adapter;

    /**
     * Same instance the adapter was built with, so callers mutate it in place and call
     * notifyDataSetChanged instead of replacing it.
     */
    List<Order> orders;

    LinearLayout noEvaluationsLayout;
    TextView noEvaluationsText;

    /**
     * Set by PendingEvaluationsResponseHandler when a fetch returns no orders, which may happen
     * before the views exist.
     */
    Boolean noOrders = false;

    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before the adapter, which keeps a reference to this list.
        this.orders = new ArrayList<>();
        this.adapter = new PendingEvaluationsAdapter(getActivity(), this.orders);
        // Started here, before onCreateView, so the response can arrive while the views are still
        // null.
        this.loadOrders();
    }

    /**
     * Loads indicated orders, presenting a progress bar
     * with those results if in case of success, and calling
     * a retry dialog if in case of error
     * */
    public void loadOrders() {
        // Filter: the last 180 days, not yet evaluated, with status code "CAN" excluded and "CON"
        // required.
        OrderFilter filter = new OrderFilter();
        filter.setDaysQty(180);
        filter.setEvaluated(false);
        List<StatusOrder> forbiddenStatus = new ArrayList<StatusOrder>();
        StatusOrder cancelStatus = new StatusOrder();
        cancelStatus.setCode("CAN");
        forbiddenStatus.add(cancelStatus);
        filter.setForbiddenStatus(forbiddenStatus);
        List<StatusOrder> requiredStatus = new ArrayList<StatusOrder>();
        StatusOrder allowStatus = new StatusOrder();
        allowStatus.setCode("CON");
        requiredStatus.add(allowStatus);
        filter.setRequiredStatus(requiredStatus);
        // Casting requires the host to be a BaseActivity, which supplies the web client.
        ServiceRequest request = ((BaseActivity) getActivity()).getWebClient().requestOrders(filter);
        // On error the request callback offers a retry dialog for this same request; success goes
        // to PendingEvaluationsResponseHandler.
        request.addRequestCallback(new EvaluationsRequestCallback(this, request));
        request.addResponseCallback(new PendingEvaluationsResponseHandler(this));
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_evaluations_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.listView = (ListView) view.findViewById(R.id.to_evaluate_list);
        this.noEvaluationsLayout = (LinearLayout) view.findViewById(R.id.no_evaluations);
        this.noEvaluationsText = (TextView) view.findViewById(R.id.no_eval_text);
        // Replays an empty result that arrived before the views were inflated.
        if (this.noOrders) {
            this.noEvaluationsLayout.setVisibility(View.VISIBLE);
            // This text resource differs from the one the response handler sets when it detects an
            // empty result itself.
            this.noEvaluationsText.setText(R.string.pending_evaluation_no_pending_orders);
        }
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new EvaluationsItemClickListener(this));
        return view;
    }

    final void openEvaluation(Order order) {
        Intent intent = new Intent(getActivity(), EvaluationOrderActivity.class);
        intent.putExtra("order", order);
        // Request code 7 lets onActivityResult recognise the return from this screen.
        startActivityForResult(intent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from openEvaluation with RESULT_OK triggers a reload; cancelled
        // evaluations leave the lists as they are.
        if ((requestCode == 7) && (resultCode == Activity.RESULT_OK)) {
            // The cast requires the host to be EvaluationTabActivity, which reloads both
            // evaluation lists.
            EvaluationTabActivity activity = (EvaluationTabActivity) getActivity();
            activity.reloadLists();
        }
    }
}
