package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Phone;
import com.miretec.webservice.request.ServiceRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.BackendServer;

/** The server replacement per test, no Facebook/Account Kit identity, and the waits the screens need. */
abstract class AccountTestBase {
    BackendServer server;
    DiskCookApplication app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(8765);
        app = (DiskCookApplication) RuntimeEnvironment.getApplication();
        LoginManager.setIdentity(null, null, null);
        AccessToken.setCurrentAccessToken(null);
        AccountKit.setIdentity(null);
        new LoginWebService(app).setToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(String what, AddressTestSupport.Check check) throws Exception {
        AddressTestSupport.await(what, check);
    }

    static JSONResponse call(ServiceRequest request) throws Exception {
        return AddressTestSupport.call(request);
    }

    /** An account as a registration leaves it on the server; the app stays logged out. */
    void register(String email, String password, String loginType) throws Exception {
        Account account = new Account();
        account.setName("Maria Souza");
        account.setEmail(email);
        account.setPassword(password);
        Phone phone = new Phone();
        phone.setAreaCode(11);
        phone.setPhone(987654321L);
        account.setPhones(new ArrayList<Phone>());
        account.getPhones().add(phone);
        assertEquals("00", call(new LoginWebService(app).createAccount(account, loginType, "device")).getCode());
        new LoginWebService(app).setToken(null);
    }

    SharedPreferences session() {
        return app.getSharedPreferences(app.getCompanyGroup(), 0);
    }

    /** The screen the given one started last, created as Android would from its intent. */
    static <T extends Activity> T opened(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The text of the message dialog on screen, once one shows. */
    static String dialogText() throws Exception {
        await("a message dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }
}
