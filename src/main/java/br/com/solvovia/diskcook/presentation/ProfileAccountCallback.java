/*
 * Loads the account for ProfileActivity. Only a "00" response is parsed into activity.account, and
 * the form is then filled on the UI thread by ProfileAccountUiRunnable. Null responses and other
 * codes leave both the account and the form unchanged.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.util.JSONUtils;

class ProfileAccountCallback extends ResponseCallback {

    final ProfileActivity activity;

    ProfileAccountCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {

        if (response != null) {
            if (response.getCode().equals("00")) {
                // The account is set before the runnable is posted, so the runnable reads the
                // newly parsed value.
                activity.account = JSONUtils.parseObject("account", Account.class, response.getData());
                activity.runOnUiThread(new ProfileAccountUiRunnable(this));
            }
        }
    }
}
