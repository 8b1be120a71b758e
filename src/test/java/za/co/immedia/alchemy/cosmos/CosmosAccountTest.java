/*
 * Runs CosmosViewModel's account calls against a local BackendServer shared by the class. The call
 * helper turns each request, whose answer arrives on a LiveData, into a blocking call that returns
 * that answer. The register helper chains account creation, a token from a derived temporary
 * password, and a profile update that sets the real password. Each test uses its own address,
 * because accounts stay on the backend for the rest of the class.
 */
package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel;
import za.co.immedia.alchemy.remote.model.news.CosmosAccessTokenResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUserMeResponse;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest;
import za.co.immedia.alchemy.utils.cosmos_utils.CosmosUtilsKt;

/** The news-account calls the registration and sign-in screens make, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CosmosAccountTest {

    /**
     * Opened in startBackend and closed in stopBackend, so accounts made in one test stay
     * registered for the next.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the request and waits for the answer it posts (null when the call failed). */
    static <T> T call(LiveData<T> data, Runnable request) {
        // Holds the first answer; a null answer is stored as the list itself, so an empty list
        // means no answer yet.
        List<Object> answers = new ArrayList<>();
        // Set only after observing starts, because observeForever at once delivers any value the
        // LiveData already holds from an earlier request.
        boolean[] asked = {false};
        Observer<T> observer = v -> {
            if (asked[0]) answers.add(v == null ? answers : v);
        };
        data.observeForever(observer);
        asked[0] = true;
        request.run();
        AppRun.until(() -> !answers.isEmpty());
        data.removeObserver(observer);
        // Returns only the first answer, turning the list marker back into null, for example when
        // userMe is given an unknown token.
        return answers.get(0) == answers ? null : (T) answers.get(0);
    }

    /** Registers as CosmosRegisterFragment does and returns the access token. */
    static String register(String email, String password) {
        // A fresh view model, so answers left from earlier calls cannot be mistaken for this
        // registration's.
        CosmosViewModel model = new CosmosViewModel();
        assertNull(call(model.getUserCreateResponse(), () -> model.userCreate(email)).getError());
        // The token from this temporary password is what authorises the profile update that sets
        // the chosen password.
        String token = call(model.getRequestAccessTokenResponse(), () -> model.issueAccessToken(email,
                CosmosUtilsKt.createTempPassword("COSMOS_TEMP_PASSWORD_SALT_PLACEHOLDER" + email))).getToken();
        assertNull(call(model.getUpdateProfileResponse(), () -> model.updateProfileRegister(
                new CosmosUpdateProfileRequest(token, "Thandi", "Mokoena", "ZA0821234567", password, password))).getError());
        return token;
    }

    @Test
    public void registeredUserSignsInWithOwnPassword() {
        String token = register("reader@example.com", "secret1");
        CosmosViewModel model = new CosmosViewModel();

        // The display name is the first and last names given at registration, joined by a space.
        CosmosUserMeResponse me = call(model.getUserMeResponse(), () -> model.userMe(token));
        assertEquals("Thandi Mokoena", me.getDisplay_name());
        // Signing in with the password set during registration must now return a token.
        assertNotNull(call(model.getRequestAccessTokenResponse(),
                () -> model.issueAccessToken("reader@example.com", "secret1")).getToken());
    }

    @Test
    public void errorsReachTheScreens() {
        register("taken@example.com", "secret1");
        CosmosViewModel model = new CosmosViewModel();

        // Creating an account for an address already registered yields code 11.
        assertEquals(Integer.valueOf(11), call(model.getUserCreateResponse(), () -> model.userCreate("taken@example.com")).getCode());
        CosmosAccessTokenResponse denied = call(model.getRequestAccessTokenResponse(),
                () -> model.issueAccessToken("taken@example.com", "wrong"));
        assertNull(denied.getToken());
        assertEquals("Invalid email or password.", denied.getError());
        // Reset reports failure for an address never registered and success for one that was.
        assertFalse(call(model.getResetPasswordResponse(), () -> model.resetEmail(new ResetPasswordRequest("nobody@example.com"))).getSuccess());
        assertTrue(call(model.getResetPasswordResponse(), () -> model.resetEmail(new ResetPasswordRequest("taken@example.com"))).getSuccess());
        // An unknown token makes the view model post null, which call hands back as null.
        assertNull(call(model.getUserMeResponse(), () -> model.userMe("no-such-token")));
    }
}
