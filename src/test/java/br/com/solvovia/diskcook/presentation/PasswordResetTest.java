/*
 * Exercises the password reset from end to end against the test server. The forgot-password screen
 * validates the e-mail and asks the server to mail a code, which is read back with
 * server.mailedCode. A recover link built from that code is opened through SplashScreen, which
 * forwards to ChangePasswordActivity. That screen's field checks are hit in turn before a valid
 * password is sent, and the result is proven by logging in through LoginWebService with the new
 * password and then the old one.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Esqueci a senha" on the login screen, and the new password set from the e-mailed link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AccountTestBase {

    @Test
    public void forgotPasswordChecksTheEmailAndMailsTheResetCode() throws Exception {
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        // The login screen is built directly here rather than through the drawer.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_forgot_password_button).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();

        // An address with no suffix after its domain is rejected on the screen, and no code is
        // mailed for the account.
        type(forgot, R.id.email_field, "maria@exemplo");
        forgot.findViewById(R.id.redefine).performClick();
        assertEquals("E-mail inválido", error(forgot, R.id.email_field));
        assertNull(server.mailedCode("maria@exemplo.com.br"));

        type(forgot, R.id.email_field, "maria@exemplo.com.br");
        forgot.findViewById(R.id.redefine).performClick();
        assertEquals(app.getString(R.string.forgot_success), dialogText());
        assertNotNull(server.mailedCode("maria@exemplo.com.br"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void theRecoverLinkSetsANewPassword() throws Exception {
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        // The reset is requested through the web service without any screen, so the server holds a
        // code to put in the link.
        call(new LoginWebService(app).redefine("maria@exemplo.com.br"));
        // The link uses the recover host from resources, with the e-mail's @ encoded as %40 and
        // the mailed code passed as codigo.
        Uri link = Uri.parse("https://" + app.getString(R.string.google_indexing_url_recover)
                + "?email=maria%40exemplo.com.br&codigo=" + server.mailedCode("maria@exemplo.com.br"));
        // The link arrives as an ACTION_VIEW intent aimed at SplashScreen, which then starts the
        // change-password screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_VIEW, link).setClass(app, SplashScreen.class)).setup().get();
        await("the change-password screen", () -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        ChangePasswordActivity change = opened(splash, ChangePasswordActivity.class, 8);
        // The checks below run only after the screen holds the account named by the link.
        await("the account of the link", () -> change.account != null);

        type(change, R.id.change_password_field, "nova123");
        type(change, R.id.change_password_confirm_field, "nova124");
        change.findViewById(R.id.change_password_send).performClick();
        // A mismatched confirmation is reported on the new-password field.
        assertEquals("Nova senha não confere", error(change, R.id.change_password_field));
        // Both fields set to nova1 match, but at 5 characters they fall under the 6-character
        // minimum.
        type(change, R.id.change_password_confirm_field, "nova1");
        type(change, R.id.change_password_field, "nova1");
        change.findViewById(R.id.change_password_send).performClick();
        assertEquals("Nova senha deve ter ao menos 6 caracteres", error(change, R.id.change_password_field));

        type(change, R.id.change_password_field, "nova123");
        type(change, R.id.change_password_confirm_field, "nova123");
        change.findViewById(R.id.change_password_send).performClick();
        assertEquals(app.getString(R.string.change_password_send_success), dialogText());
        // Code 00 marks a successful login; the new password gets it and the old one no longer
        // does.
        assertEquals("00", call(new LoginWebService(app).login("maria@exemplo.com.br", "nova123", "LOGIN", "device")).getCode());
        assertFalse("00".equals(call(new LoginWebService(app).login("maria@exemplo.com.br", "segredo1", "LOGIN", "device")).getCode()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(change.isFinishing());
    }
}
