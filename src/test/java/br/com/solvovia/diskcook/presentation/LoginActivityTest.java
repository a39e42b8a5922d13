/*
 * Drives the login screen under Robolectric the way a user reaches it: a drawer screen is opened
 * with the fromMenu extra and its enter/exit item is tapped. The tests then check what each login
 * path leaves behind, namely the activity result, the LoggedUserEmail and LoggedUser entries read
 * through session(), the drawer header, dialogs and toasts. Accounts are made beforehand with
 * register, whose third argument names the login type, LOGIN or LOGIN_FACEBOOK. The Facebook and
 * Account Kit identities are set on LoginManager and AccountKit before the screen opens.
 * Background requests are waited out with await on a condition rather than asserted at once.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the drawer's "Entrar": e-mail and password, Facebook, and the phone (SMS). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTestBase {

    /** A drawer screen, opened as the drawer's terms item opens it, and its "Entrar" tapped. */
    private TermsAndConditionActivity drawerScreen;

    /**
     * Returns the login activity started by the tap and keeps the drawer screen in the field, so a
     * test can later pass the login's result back to it.
     */
    private LoginActivity loginFromDrawer() {
        drawerScreen = Robolectric.buildActivity(TermsAndConditionActivity.class,
                new Intent(app, TermsAndConditionActivity.class).putExtra("fromMenu", true)).setup().get();
        drawerScreen.findViewById(R.id.left_drawer_enter_exit).performClick();
        return opened(drawerScreen, LoginActivity.class, 1);
    }

    @Test
    public void emailLoginLandsLoggedInWithTheDrawerShowingTheUser() throws Exception {
        // The account must exist on the server before the screen opens, since this login only
        // checks credentials.
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        LoginActivity login = loginFromDrawer();
        type(login, R.id.login_email_field, "maria@exemplo.com.br");
        type(login, R.id.login_password_field, "segredo1");
        login.findViewById(R.id.login_enter_button).performClick();
        // The login completes in the background, so the assertions wait for the activity to
        // finish, which happens after its result is set.
        await("login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The session keeps both the e-mail and the full name, "Maria Souza"; the drawer header
        // below shows only the first word, "Maria".
        assertEquals("maria@exemplo.com.br", session().getString("LoggedUserEmail", null));
        assertEquals("Maria Souza", session().getString("LoggedUser", null));
        // The drawer's header and item are expected to change only after the login's result
        // reaches the drawer screen.
        returnTo(drawerScreen, login);
        assertEquals("Maria", ((TextView) drawerScreen.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals(app.getString(R.string.left_drawer_exit), ((TextView) drawerScreen.findViewById(R.id.left_drawer_enter_exit)).getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirErrors() throws Exception {
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        LoginActivity login = loginFromDrawer();
        // With both fields empty, one click puts an error on each field, so validation does not
        // stop at the first empty one.
        login.findViewById(R.id.login_enter_button).performClick();
        assertEquals("E-mail é obrigatório", error(login, R.id.login_email_field));
        assertEquals("Senha é obrigatório", error(login, R.id.login_password_field));

        type(login, R.id.login_email_field, "maria@exemplo.com.br");
        // A well-formed but wrong password passes the field checks and is refused by the server,
        // reported in a dialog rather than on a field; the screen stays open and nothing is
        // stored.
        type(login, R.id.login_password_field, "errada1");
        login.findViewById(R.id.login_enter_button).performClick();
        assertEquals("E-mail ou senha inválidos.", dialogText());
        assertFalse(login.isFinishing());
        assertNull(session().getString("LoggedUserEmail", null));
    }

    @Test
    public void facebookLoginOfAKnownUserLogsIn() throws Exception {
        register("joana@exemplo.com.br", "segredo1", "LOGIN_FACEBOOK");
        // Sets the Facebook identity the button's login yields, with the same e-mail as the
        // account registered with LOGIN_FACEBOOK, before the screen opens.
        LoginManager.setIdentity("10001", "Joana Lima", "joana@exemplo.com.br");
        LoginActivity login = loginFromDrawer();
        login.findViewById(R.id.login_facebook_button).performClick();
        await("login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("joana@exemplo.com.br", session().getString("LoggedUserEmail", null));
    }

    @Test
    public void facebookLoginOfAnUnknownUserOpensThePrefilledRegistration() throws Exception {
        // No account is registered for this e-mail, so the server does not know this Facebook
        // user.
        LoginManager.setIdentity("10002", "Joana Lima", "joana@exemplo.com.br");
        LoginActivity login = loginFromDrawer();
        login.findViewById(R.id.login_facebook_button).performClick();
        // The wait is for a started activity rather than for finishing, since an unknown user is
        // sent on to registration instead of being logged in.
        await("registration", () -> shadowOf(login).peekNextStartedActivityForResult() != null);

        RegisterActivity register = opened(login, RegisterActivity.class, 5);
        assertEquals("Joana Lima", ((TextView) register.findViewById(R.id.register_name_field)).getText().toString());
        assertEquals("joana@exemplo.com.br", ((TextView) register.findViewById(R.id.register_email_field)).getText().toString());
        // The Facebook e-mail is fixed in the form, no password is asked for, and nobody is logged
        // in yet.
        assertFalse(register.findViewById(R.id.register_email_field).isEnabled());
        assertEquals(View.GONE, register.findViewById(R.id.register_password_field).getVisibility());
        assertNull(session().getString("LoggedUserEmail", null));
    }

    @Test
    public void facebookLoginWithoutAnEmailIsToldSoAndLoggedOutOfFacebook() throws Exception {
        // A null e-mail leaves nothing to match an account or prefill a registration with.
        LoginManager.setIdentity("10003", "Joana Lima", null);
        LoginActivity login = loginFromDrawer();
        login.findViewById(R.id.login_facebook_button).performClick();
        // The only outcome on screen is a toast, so the wait compares the latest toast's text with
        // the expected string.
        await("the message", () -> app.getString(R.string.login_error_facebook_email_empty).equals(ShadowToast.getTextOfLatestToast()));
        // A null current access token shows the Facebook session was ended after the refusal.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneLoginOfAKnownNumberConfirmsTheEmailAndLogsIn() throws Exception {
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        // Written before loginFromDrawer, because the SMS button's visibility is checked right
        // after the screen is created.
        app.getSharedPreferences("br.com.solvovia.diskcook.configurations", 0).edit()
                .putString("MOBILE.ANDROID.ACCOUNT_KIT_ENABLED", "true").commit();
        // The number the Account Kit flow verifies; it must lead to the account registered above,
        // as the confirmed e-mail below shows.
        AccountKit.setIdentity("11987654321");
        LoginActivity login = loginFromDrawer();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_sms_button).getVisibility());
        login.findViewById(R.id.login_sms_button).performClick();
        AccountKitActivity sms = opened(login, AccountKitActivity.class, 15);
        // Handing the Account Kit result back makes login ask for e-mail confirmation instead of
        // logging in at once.
        returnTo(login, sms);
        await("e-mail confirmation", () -> shadowOf(login).peekNextStartedActivityForResult() != null);

        EmailConfirmationActivity confirm = opened(login, EmailConfirmationActivity.class, 16);
        assertEquals("ma***@exemplo.com.br", confirm.getIntent().getStringExtra("masked-email"));
        // The full e-mail must be typed to confirm the account, and only after that is the session
        // stored.
        type(confirm, R.id.email_confirmation_confirm_email, "maria@exemplo.com.br");
        confirm.findViewById(R.id.email_confirmation_button).performClick();
        await("confirmation", confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("maria@exemplo.com.br", session().getString("LoggedUserEmail", null));

        // Login finishes only once the confirmation's result comes back to it, and it passes
        // RESULT_OK on to its own caller.
        returnTo(login, confirm);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
