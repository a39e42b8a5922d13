package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.request.ServiceRequest;


/** Waiting for the server replacement's replies, and signing in as the login screen does. */
final class AddressTestSupport {

    interface Check {
        boolean done() throws Exception;
    }

    static void await(String what, Check check) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** A tap: ButterKnife's debounce takes the next tap only once the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONResponse call(ServiceRequest request) throws Exception {
        final JSONResponse[] reply = new JSONResponse[1];
        final boolean[] done = new boolean[1];
        request.addListener(new ResponseListener() {
            @Override
            public void onResponse(JSONResponse response) {
                reply[0] = response;
                done[0] = true;
            }
        });
        request.execute();
        await("reply", () -> done[0]);
        return reply[0];
    }

    /** A new account, logged in: the server knows it by the session token, the app by its prefs. */
    static Account signIn(String email) throws Exception {
        DiskCookApplication app = DiskCookApplication.getInstance();
        LoginWebService client = new LoginWebService(app);
        Account account = new Account();
        account.setName("Cliente Teste");
        account.setEmail(email);
        account.setPassword("segredo1");
        call(client.createAccount(account, "LOGIN", "device"));
        call(client.login(email, "segredo1", "LOGIN", "device"));
        app.saveUserToPrefs(account);
        app.setLoggedUser(account);
        return account;
    }

    /** Saves an address of a seed location for the logged user, as checkout does. */
    static Address save(long locationId, long number) throws Exception {
        Address address = new Address();
        Location location = new Location();
        location.setLocationId(locationId);
        address.setLocation(location);
        address.setStreetNumber(number);
        address.setCompl("");
        JSONResponse reply = call(new LoginWebService(DiskCookApplication.getInstance()).saveAddress(address));
        return com.miretec.webservice.util.JSONUtils.getObject("place", Address.class, reply.getData());
    }
}
