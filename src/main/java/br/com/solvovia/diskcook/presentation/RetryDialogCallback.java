package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.miretec.webservice.request.ServiceRequest;

class RetryDialogCallback implements com.afollestad.materialdialogs.v {

    final BaseActivity activity;
    final ServiceRequest callback;

    RetryDialogCallback(BaseActivity activity, ServiceRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(h materialDialog, c_2 dialogAction) {
        callback.execute();
    }
}
