/*
 * Checks that at start the splash reads a login kept in an older preference group, logs it in
 * again against the backend and moves it to the current group. When the backend refuses it, the
 * old group is cleared all the same and the app stays a guest. oldGroup seeds the old group and
 * launch runs the splash through setup.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;

import br.com.solvovia.diskcook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At start, an account stored under an old preference group logs in again and moves to the current group. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionTest extends AccountTestBase {

    /**
     * Writes email, name and password under the group named by R.string.oldCompanyGroupSP; commit
     * makes it visible before launch.
     */
    private SharedPreferences oldGroup(String password) {
        SharedPreferences old = app.getSharedPreferences(app.getString(R.string.oldCompanyGroupSP), 0);
        old.edit().putString("LoggedUserEmail", "maria@exemplo.com.br").putString("LoggedUser", "Maria Souza")
                .putString("LoggedUserPassword", password).commit();
        return old;
    }

    private void launch() {
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).setClass(app, SplashScreen.class)).setup();
    }

    @Test
    public void anAccountOfAnOldGroupIsLoggedInAgainAtStart() throws Exception {
        // The account is registered with the same password that oldGroup stores, so the re-login
        // is accepted.
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        SharedPreferences old = oldGroup("segredo1");
        launch();
        await("the login", () -> app.hasLoggedUser());

        assertEquals("Maria Souza", session().getString("LoggedUser", null));
        assertEquals("maria@exemplo.com.br", app.getLoggedUser().getEmail());
        // After the move, the old group no longer holds the email.
        assertNull(old.getString("LoggedUserEmail", null));
    }

    @Test
    public void aRefusedOldAccountStartsAsAGuest() throws Exception {
        register("maria@exemplo.com.br", "segredo1", "LOGIN");
        // The stored password differs from the registered one, so the backend refuses the login.
        SharedPreferences old = oldGroup("antiga1");
        launch();
        // Even on refusal the old group is cleared; the wait targets that step, after which no
        // user is logged in.
        await("the old group cleared", () -> old.getString("LoggedUserEmail", null) == null);

        assertFalse(app.hasLoggedUser());
    }
}
