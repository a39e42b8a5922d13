/*
 * Handles the outcome of a Facebook login for the splash screen. Success with the email permission
 * hands the LoginResult to loginHelper, and success without it asks for the permissions again.
 * Cancel and error both clear the session and let the splash flow continue.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Set;

class SplashFacebookLoginCallback implements FacebookCallback {

    final SplashScreen screen;

    SplashFacebookLoginCallback(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onSuccess(Object loginresult) {
        handleLoginResult((LoginResult) loginresult);
    }

    public void handleLoginResult(LoginResult loginresult) {
        Set declinedPermissions = AccessToken.getCurrentAccessToken().getDeclinedPermissions();
        Set permittedPermissions = AccessToken.getCurrentAccessToken().getPermissions();
        // Email must be both granted and not declined. Both permission sets come from the current
        // access token, not from loginresult.
        if (!declinedPermissions.contains("email") && permittedPermissions.contains("email")) {
            screen.loginHelper.loginWithFacebook(loginresult);
        }
        else {
            // The e-mail permission is required, so ask for it again
            Toast.makeText(screen, R.string.login_error_facebook_email_unauthorized, Toast.LENGTH_LONG).show();
            LoginManager.getInstance().logInWithReadPermissions(screen, Arrays.asList(SplashScreen.facebookPermissions));
        }
    }

    public void onCancel() {
        // Cancel and error take the same path, so neither shows a message before the session is
        // cleared.
        screen.clearSessionAndContinue();
    }

    public void onError(FacebookException facebookexception) {
        screen.clearSessionAndContinue();
    }
}
