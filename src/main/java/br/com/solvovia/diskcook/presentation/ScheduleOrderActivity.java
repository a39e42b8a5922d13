/*
 * Lets the user pick a day and then an hour for the current order from two horizontal lists, and
 * shows the chosen moment as formatted text. onCreate binds the views, reads the order from the
 * OrderManager singleton, builds both adapters and then requests the available dates. The
 * listeners receive this activity, and the state fields and updateSchedulingInfo are
 * package-visible, so package code such as those listeners can reach them.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.adapter.ScheduleAdapter;
import br.com.solvovia.diskcook.manager.OrderManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ServiceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleOrderActivity extends BaseActivity {

    ScheduleAdapter dayAdapter;
    ScheduleAdapter hourAdapter;
    List<Date> scheduleDates;
    /**
     * Null means no time is chosen yet; updateSchedulingInfo then hides and empties the info text.
     */
    Date selectedDate;
    /**
     * Both collections start empty rather than null, so reading them before any response yields no
     * entries.
     */
    ArrayList<List<Date>> hoursByDay = new ArrayList<>();
    ArrayList<Date> availableDays = new ArrayList<>();
    private Order order;

    @Bind(R.id.schedule_order_day_list)
    protected RecyclerView mRecyclerDayList;

    @Bind(R.id.schedule_order_hour_list)
    protected RecyclerView mRecyclerHourList;

    @Bind(R.id.schedule_order_time_info)
    protected TextView mSchedulingTimeInfoView;

    @Bind(R.id.schedule_order_next)
    protected Button mScheduleButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule_order);
        ButterKnife.bind(this);

        setupToolbar();

        // Read before setupLists and loadScheduleDates, because the dates request is built from
        // this order.
        order = OrderManager.getInstance().getOrder();

        setupLists();
        loadScheduleDates();

    }

    private void setupLists() {
        // Both lists use ScheduleAdapter and differ by the second argument, 0 for days and 1 for
        // hours, and by the listener each receives.
        dayAdapter = new ScheduleAdapter(this, 0, new ScheduleOrderPickerListener(this));
        hourAdapter = new ScheduleAdapter(this, 1, new ScheduleOrderDateListener(this));
        // A RecyclerView lays out no items until it has a layout manager; both lists scroll
        // horizontally and are not reversed.
        mRecyclerDayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHourList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerDayList.setAdapter(dayAdapter);
        mRecyclerHourList.setAdapter(hourAdapter);

        mScheduleButton.setOnClickListener(new ScheduleOrderConfirmListener(this));
    }

    /**
     * Builds the text from three renderings of selectedDate, all in the restaurant's locale: the
     * weekday name, the day with the month name, and the 24-hour time.
     */
    final void updateSchedulingInfo() {
        if (selectedDate == null) {
            mSchedulingTimeInfoView.setVisibility(View.INVISIBLE);
            mSchedulingTimeInfoView.setText("");
        } else {
            Calendar scheduledTime = Calendar.getInstance();
            scheduledTime.setTime(selectedDate);

            String name = getString(R.string.schedule_order_lunch);
            SimpleDateFormat weekDay = new SimpleDateFormat("EEEE", OrderManager.getInstance().getRestaurant().getLocale());
            // The quoted 'de' is literal text, so the fifth of March comes out as "05 de" followed
            // by the month name in the restaurant's locale.
            SimpleDateFormat scheduleDate = new SimpleDateFormat("dd 'de' MMMM", OrderManager.getInstance().getRestaurant().getLocale());
            SimpleDateFormat scheduleHour = new SimpleDateFormat("HH:mm", OrderManager.getInstance().getRestaurant().getLocale());

            String weekDayFormat = weekDay.format(selectedDate);
            String dateFormat = scheduleDate.format(selectedDate);
            String hourFormat = scheduleHour.format(selectedDate);

            // The schedule_order_info resource receives the weekday, date and hour as format
            // arguments in that order, and Html.fromHtml lets the resource carry markup.
            mSchedulingTimeInfoView.setText(Html.fromHtml(String.format(OrderManager.getInstance().getRestaurant().getLocale(), getString(R.string.schedule_order_info), weekDayFormat, dateFormat, hourFormat)));
            mSchedulingTimeInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the dates request for the current order. The response listener gets both this
     * activity and the request, while errors go to a separate listener.
     */
    public void loadScheduleDates() {

        ServiceRequest request = getWebClient().requestScheduleDates(order);
        request.setResponseListener(new ScheduleOrderRequestListener(this, request));
        request.setErrorListener(new ScheduleOrderResponseListener(this));
        request.execute();
    }
}
