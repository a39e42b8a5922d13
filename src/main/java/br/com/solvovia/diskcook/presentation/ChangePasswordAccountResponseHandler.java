/*
 * Stores the "account" object from a successful reply in ChangePasswordActivity.account.
 * ChangePasswordClickListener needs that account before it submits a new password. On failure the
 * field keeps its earlier value.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.request.ResponseHandler;
import com.miretec.webservice.util.JSONUtils;

class ChangePasswordAccountResponseHandler extends ResponseHandler {
    final ChangePasswordActivity activity;

    ChangePasswordAccountResponseHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){
        if (response != null && response.getCode().equals("00")) {
            activity.account = JSONUtils.getObject("account", Account.class, response.getData());
        }
    }
}
