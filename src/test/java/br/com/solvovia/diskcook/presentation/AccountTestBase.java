/*
 * Before each test, clears the Facebook login, the access token, the Account Kit identity and the
 * app's session token, so the account screens start signed out. JUnit runs the superclass's
 * @Before first, so the server is already up. Helpers read the session prefs, type into or read
 * the error of an EditText by id, and wait for the text of a message dialog.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** No Facebook/Account Kit identity and no session token, and what the account screens' tests share. */
abstract class AccountTestBase extends AppTestBase {
    DiskCookApplication app;

    @Before
    public void noIdentity() throws Exception {
        app = (DiskCookApplication) RuntimeEnvironment.getApplication();
        LoginManager.setIdentity(null, null, null);
        AccessToken.setCurrentAccessToken(null);
        AccountKit.setIdentity(null);
        new LoginWebService(app).setToken(null);
    }

    SharedPreferences session() {
        // The prefs file is named by the company group, with mode 0 (private).
        return app.getSharedPreferences(app.getCompanyGroup(), 0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field shows no error, so tests can assert that the error is absent.
        return error == null ? null : error.toString();
    }

    /** The text of the message dialog on screen, once one shows. */
    static String dialogText() throws Exception {
        // Polls until the latest dialog is a showing MaterialDialog, since the message may only
        // appear after a server reply.
        await("a message dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }
}
