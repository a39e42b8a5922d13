package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Response listener for the schedule order screen.
 */
class ScheduleOrderResponseListener extends ResponseListener {


    /** Schedule order activity. */
    final ScheduleOrderActivity activity;

    /**
     * Basic constructor.
     */
    ScheduleOrderResponseListener(ScheduleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // run() executes the task on the calling thread; no new thread is started here.
        new Thread(new DeliveryDatesTask(this, response)).run();
    }

}
