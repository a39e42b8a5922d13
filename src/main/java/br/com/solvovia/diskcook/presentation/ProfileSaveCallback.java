/*
 * Continues the profile save once the profile request answers. If all three password fields are
 * empty, it ends the flow here. Otherwise it chains a changePassword request whose callbacks,
 * ProfilePasswordCallback and ProfileVerifyErrorCallback, end it.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.request.ServiceRequest;

class ProfileSaveCallback extends ResponseCallback {

    final ProfileActivity activity;

    ProfileSaveCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {

        // Without password input the profile is done, otherwise the password is changed as well
        if ((activity.oldPasswordField.getText().toString().equals("") && activity.newPasswordField.getText().toString().equals("") && activity.confirmPasswordField.getText().toString().equals(""))) {
            // In this branch the response goes to handleSaveResponse whatever its code.
            activity.hideLoading();
            activity.getApp().saveUserToPrefs(activity.account);
            activity.handleSaveResponse(response);

        } else {
            // The new password is passed first and the old one second. Loading is not hidden here;
            // ProfileVerifyErrorCallback hides it when the request finishes.
            ServiceRequest service = activity.getWebClient().changePassword(activity.newPasswordField.getText().toString(), activity.oldPasswordField.getText().toString());
            service.setErrorCallback(new ProfileVerifyErrorCallback(this, service));
            service.setResponseCallback(new ProfilePasswordCallback(this));
            service.execute();
        }
    }
}
