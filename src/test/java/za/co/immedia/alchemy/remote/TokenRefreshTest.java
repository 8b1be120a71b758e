/*
 * Runs the authorised network layer against a local BackendServer in three cases. An expired
 * access token is refreshed and the call retried with the new token. A refresh token the server
 * rejects clears the stored user while Home is open. A device is registered and then validated
 * through DeviceInteractorImpl. Tokens are issued by the server and written through SettingsHelper
 * before each call, so the app reads them from settings as it would after sign-in. setUp clears
 * the server's request log, so the request counts belong to one test.
 */
package za.co.immedia.alchemy.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.subscriptions.CompositeSubscription;
import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyStaticGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyTokenGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.listeners.CreateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.ValidateDeviceOnFinishedListener;
import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.devices.DeviceValidResponse;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.remote.api.factory.BaseApiFactory;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    /** Any authorised call will do; this one reads the signed-in user. */
    interface Me {
        /**
         * The path carries the tenant id, which callMe fills from the app's tenant_id string.
         */
        @GET("/api/{tenantId}/users/me")
        Call<JsonObject> me(@Path("tenantId") String tenantId);
    }

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppRun.device();
        // Clears the server's log so the request counts asserted below include only this test's
        // calls.
        backend.clearReceived();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static SettingsHelper settings() {
        // A fresh helper on each call, so values the app stored during a request are read back
        // here.
        return new SettingsHelper(context(), GsonFactory.getInstance());
    }

    /**
     * Runs synchronously on the test thread through the app's authorised service, so any refresh
     * and retry happen inside execute.
     */
    private static Response<JsonObject> callMe() throws IOException {
        return BaseApiFactory.Companion.createAuthorisedService(Me.class)
                .me(context().getString(R.string.tenant_id)).execute();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() throws IOException {
        // Index 0 is the access token and index 1 the refresh token, in the order ApplicationUser
        // takes them.
        String[] tokens = backend.issueTokens("+27820000001");
        settings().setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // Makes the server reject the stored access token, which forces the refresh path on the
        // next call.
        backend.expireAccessTokens();

        Response<JsonObject> response = callMe();

        assertEquals(200, response.code());
        // The body belongs to the number the tokens were issued for, so the retry ran as the same
        // user.
        assertEquals("820000001", response.body().get("phoneNumber").getAsString());
        ApplicationUser stored = settings().getApplicationUser();
        // Both tokens have changed in settings, so the refresh stored a new access token and a new
        // refresh token.
        assertNotEquals(tokens[0], stored.accessToken);
        assertNotEquals(tokens[1], stored.refreshToken);
        List<BackendServer.Received> calls = backend.getReceived("users/me");
        // Two hits on users/me: the first is rejected with the expired token and the second is the
        // retry.
        assertEquals(2, calls.size());
        // The retry carries the newly stored token, not the expired one.
        assertEquals("Bearer " + stored.accessToken, calls.get(1).header("Authorization"));
    }

    @Test
    public void refusedRefreshSignsTheUserOut() throws IOException {
        String[] tokens = backend.issueTokens("+27820000002");
        // A refresh token the server never issued, so the refresh after expiry fails.
        settings().setUser(new ApplicationUser(tokens[0], "unknown-refresh-token", 3600));
        backend.expireAccessTokens();
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            Response<JsonObject> response = callMe();

            // The 401 reaches the caller because no retry can succeed without a valid refresh.
            assertEquals(401, response.code());
            // The stored user is cleared only after the failed refresh, not during the call, so
            // the test waits for it.
            AppRun.until(() -> settings().getApplicationUser() == null);
        }
    }

    @Test
    public void deviceIsRegisteredAndValidated() {
        String[] tokens = backend.issueTokens("+27820000003");
        settings().setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        AlchemyModule module = new AlchemyModule(context());
        // Builds the NetworkManager by hand from the module's generated provider methods, with one
        // gateway each for plain, token, authorised and static calls. The authorised gateway gets
        // settings(), so it reads the user stored just above.
        NetworkManager networkManager = AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(module, context(),
                AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(module, context()),
                AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(module, context(),
                        AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(module,
                                AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(module))),
                AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(module, context(), settings()),
                AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(module, context()));
        DeviceInteractorImpl devices = new DeviceInteractorImpl(new CompositeSubscription(), networkManager);

        // One-element arrays let the anonymous listeners hand results back to the test, which
        // polls until they are set.
        DeviceIdResponse[] added = new DeviceIdResponse[1];
        devices.addDevice("push-token-1", "GMS", new CreateDeviceOnFinishedListener() {
            @Override public void onSuccess(DeviceIdResponse r) { added[0] = r; }
            // An error is raised as an AssertionError rather than left unreported.
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
        });
        AppRun.until(() -> added[0] != null);
        DeviceValidResponse[] validated = new DeviceValidResponse[1];
        // Validation has to wait for registration because it needs the registrationId the server
        // returned.
        devices.validateDevice(added[0].registrationId, new ValidateDeviceOnFinishedListener() {
            @Override public void onSuccess(DeviceValidResponse r) { validated[0] = r; }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
        });
        AppRun.until(() -> validated[0] != null);

        assertTrue(validated[0].valid);
        // Exactly one stored device contains the new id, so registering created no duplicate.
        assertEquals(1, backend.getDevices().stream().filter(d -> d.contains(added[0].registrationId)).count());
    }
}
