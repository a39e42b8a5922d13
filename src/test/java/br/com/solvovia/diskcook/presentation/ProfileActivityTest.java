/*
 * Tests the profile screen reached by tapping the drawer header of a logged-in session. It checks
 * that the stored account is shown, that edits are sent and read back on a fresh profile, that the
 * field checks fire one at a time in a fixed order, and that a password change is proven by a
 * login. Each test signs in with the same e-mail in setUp. profileFromDrawer waits until the name
 * field is filled, because the account's values arrive after the screen is created.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile, opened from the drawer's header when logged in: name, phone and password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AccountTestBase {

    @Before
    public void logIn() throws Exception {
        signIn("maria@exemplo.com.br");
    }

    /**
     * Each call builds a new drawer screen and a new profile, so a second profile in the same test
     * reads the account afresh instead of reusing the first.
     */
    private ProfileActivity profileFromDrawer() throws Exception {
        TermsAndConditionActivity drawerScreen = Robolectric.buildActivity(TermsAndConditionActivity.class,
                new Intent(app, TermsAndConditionActivity.class).putExtra("fromMenu", true)).setup().get();
        drawerScreen.findViewById(R.id.navigationHeader).performClick();
        Intent next = shadowOf(drawerScreen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        // An empty name means the account has not been applied yet; waiting on it keeps the tests
        // from reading blank fields.
        await("the account", () -> text(profile, R.id.user_name).length() > 0);
        return profile;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedProfileIsSavedAndReadBack() throws Exception {
        ProfileActivity profile = profileFromDrawer();
        assertEquals("maria@exemplo.com.br", text(profile, R.id.user_email));
        // The account's phone is shown split into area code 11 and the number 987654321.
        assertEquals("11", text(profile, R.id.user_ddd));
        assertEquals("987654321", text(profile, R.id.user_phone));

        type(profile, R.id.user_name, "Maria Clara Souza");
        type(profile, R.id.user_ddd, "21");
        // An 8-digit number, the lower of the two accepted lengths, 8 or 9.
        type(profile, R.id.user_phone, "23456789");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals(app.getString(R.string.profile_updated_success), dialogText());
        // The session's LoggedUser takes the new name as soon as the save succeeds.
        assertEquals("Maria Clara Souza", session().getString("LoggedUser", null));

        ProfileActivity again = profileFromDrawer();
        assertEquals("Maria Clara Souza", text(again, R.id.user_name));
        assertEquals("21", text(again, R.id.user_ddd));
        assertEquals("23456789", text(again, R.id.user_phone));
    }

    @Test
    public void theFieldsAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
        ProfileActivity profile = profileFromDrawer();
        // Seven digits, one short of the 8-digit minimum.
        type(profile, R.id.user_phone, "1234567");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals("Telefone deve ter 8 ou 9 dígitos", error(profile, R.id.user_phone));

        type(profile, R.id.user_phone, "987654321");
        // A three-digit area code, 011, is refused although 11 is accepted.
        type(profile, R.id.user_ddd, "011");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals("DDD deve ter 2 dígitos", error(profile, R.id.user_ddd));

        type(profile, R.id.user_ddd, "11");
        // A new password with the current password left empty fails on the current password first,
        // before the new one is compared with its confirmation.
        type(profile, R.id.password_new, "nova123");
        type(profile, R.id.password_confirm, "nova123");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals("Senha atual incorreta", error(profile, R.id.password_old));

        type(profile, R.id.password_old, "segredo1");
        // Once the current password is right, a mismatched confirmation is the next failure.
        type(profile, R.id.password_confirm, "nova124");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals("Nova senha não confere", error(profile, R.id.password_new));

        // nova1 matches its confirmation but has 5 characters, under the 6-character minimum,
        // which is checked after the match.
        type(profile, R.id.password_new, "nova1");
        type(profile, R.id.password_confirm, "nova1");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals("Nova senha deve ter ao menos 6 caracteres", error(profile, R.id.password_new));
    }

    @Test
    public void theProfileChangesThePasswordWithTheCurrentOne() throws Exception {
        ProfileActivity profile = profileFromDrawer();
        type(profile, R.id.password_old, "segredo1");
        type(profile, R.id.password_new, "nova123");
        type(profile, R.id.password_confirm, "nova123");
        profile.findViewById(R.id.confirm_button).performClick();
        assertEquals(app.getString(R.string.profile_updated_success), dialogText());
        // The server accepts the new password, and the screen's account holds it as well.
        assertEquals("00", call(new LoginWebService(app).login("maria@exemplo.com.br", "nova123", "LOGIN", "device")).getCode());
        assertEquals("nova123", profile.account.getPassword());
    }
}
