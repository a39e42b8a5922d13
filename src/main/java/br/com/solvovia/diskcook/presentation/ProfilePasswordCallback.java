/*
 * Runs once the password change request answers. It stores the new password in the account, saves
 * the account to preferences and passes the response to handleSaveResponse, whatever the response
 * code.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class ProfilePasswordCallback extends ResponseCallback {

    final ProfileSaveCallback parent;

    ProfilePasswordCallback(ProfileSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONResponse response) {
        parent.activity.account.setPassword(parent.activity.newPasswordField.getText().toString());
        parent.activity.getApp().saveUserToPrefs(parent.activity.account);
        parent.activity.handleSaveResponse(response);
    }
}
