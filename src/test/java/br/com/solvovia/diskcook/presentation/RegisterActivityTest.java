/*
 * Drives registration end to end. The login screen's register button opens the register screen,
 * and a first submit with every field wrong must show each field's error and the terms toast. A
 * second, valid submit with both boxes ticked must finish with RESULT_OK and store the trimmed
 * e-mail as the logged user. It must also subscribe that e-mail to the NEWS topic, which news
 * reads back from the server. returnTo then hands the result to the login screen, which must
 * finish flagged as a first login.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.miretec.webservice.model.JSONResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Registering from the login screen's "Cadastrar", with the news opt-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AccountTestBase {

    /**
     * Types all six fields in form order, so each call replaces every field's earlier text;
     * passing "" leaves a field empty.
     */
    private void fill(RegisterActivity register, String name, String email, String ddd, String phone, String password, String confirmation) {
        type(register, R.id.register_name_field, name);
        type(register, R.id.register_email_field, email);
        type(register, R.id.register_phome_code_field, ddd);
        type(register, R.id.register_phone_field, phone);
        type(register, R.id.register_password_field, password);
        type(register, R.id.register_password_confirmation_field, confirmation);
    }

    @Test
    public void registrationChecksItsFieldsThenCreatesTheAccountAndSubscribesToNews() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_register_button).performClick();
        RegisterActivity register = opened(login, RegisterActivity.class, 5);

        // Every field is wrong and the terms box is unticked, so a single click must raise all six
        // field errors plus the terms toast.
        fill(register, "", "maria@exemplo", "10", "1234-567", "abc12", "abc13");
        register.findViewById(R.id.register_button).performClick();
        assertEquals("Nome é obrigatório", error(register, R.id.register_name_field));
        assertEquals("E-mail inválido", error(register, R.id.register_email_field));
        assertEquals(app.getString(R.string.register_error_invalid), error(register, R.id.register_phome_code_field));
        assertEquals("Telefone inválido", error(register, R.id.register_phone_field));
        assertEquals(app.getString(R.string.register_error_password_field), error(register, R.id.register_password_field));
        assertEquals(app.getString(R.string.register_error_repeat_password_field), error(register, R.id.register_password_confirmation_field));
        assertEquals(app.getString(R.string.register_terms_error), ShadowToast.getTextOfLatestToast());
        // A failed validation must leave the screen open.
        assertFalse(register.isFinishing());

        // The spaces around the e-mail check that it is trimmed before it becomes the session's
        // logged user e-mail.
        fill(register, "Maria Souza", " maria@exemplo.com.br ", "11", "98765-4321", "segredo1", "segredo1");
        ((CheckBox) register.findViewById(R.id.news_checkbox)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.terms_checkbox)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();
        // Registration replies asynchronously, so the test polls until the screen finishes instead
        // of asserting right after the click.
        await("registration", register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("maria@exemplo.com.br", session().getString("LoggedUserEmail", null));

        // The subscription is polled on its own because it can land after the screen has finished;
        // news stays null until then.
        await("news subscription", () -> news("maria@exemplo.com.br") != null);
        assertEquals(Boolean.FALSE, news("maria@exemplo.com.br").get("unsubscribed"));
        // The login screen finishes, with firstLogin set, only after it receives the register
        // screen's result.
        returnTo(login, register);
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("firstLogin", false));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> news(String email) throws Exception {
        // Asks the server for this e-mail's topics and returns the "subscribe" map of the topic
        // named NEWS, or null when no such topic exists or it holds no subscription.
        JSONResponse reply = call(new LoginWebService(app).fetchSubscriptions(email));
        for (Map<String, Object> topic : (List<Map<String, Object>>) reply.getData().get("topics")) {
            // The constant comes first so that a topic without a name compares as false instead of
            // throwing.
            if ("NEWS".equals(topic.get("name"))) {
                return (Map<String, Object>) topic.get("subscribe");
            }
        }
        return null;
    }
}
