/*
 * Checks that a request cancelled right after execute never calls its listener, neither onStart
 * nor onResponse. A second request to the same service is then sent and awaited through call. By
 * the time the flag is read, the server has had time to answer the first request too, so a silent
 * flag means the cancel held.
 */
package br.com.solvovia.diskcook.login;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import br.com.solvovia.diskcook.presentation.AppTestBase;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.request.ServiceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The client against the running server replacement; a plain Application, as only the client is under test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWebServiceTest extends AppTestBase {

    @Test
    public void cancelledRequestStaysSilent() throws Exception {
        LoginWebService service = new LoginWebService(RuntimeEnvironment.getApplication());
        ServiceRequest request = service.fetchRestaurant(1L);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must still record that it was called.
        final boolean[] heard = new boolean[1];
        request.addListener(new ResponseListener() {
            @Override
            public void onStart() {
                heard[0] = true;
            }

            @Override
            public void onResponse(JSONResponse response) {
                heard[0] = true;
            }
        });
        request.execute();
        // There is no wait between execute and cancel, so the cancel has to hold for a request
        // already in flight.
        request.cancel();
        // The reply to a request sent after it has come.
        call(service.fetchRestaurant(2L));
        assertFalse(heard[0]);
    }
}
