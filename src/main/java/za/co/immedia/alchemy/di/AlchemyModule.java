/*
 * Wires the app's object graph for Dagger. Each @Provides method turns the Context held from
 * construction, plus other provided objects, into helpers, Retrofit REST gateways, and the
 * managers and interactors that sit on them. The gateway methods share restAdapter and
 * addCommonHeaders, so every gateway uses a new OkHttp client, the same error handler and the same
 * three headers; the token gateway and the authorized gateway add an Authorization header on top.
 * NetworkManager takes all four gateways, and both interactors take a NetworkManager, so each
 * request for either interactor passes through the four gateway methods.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.exceptions.handler.RetrofitErrorHandler;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.UserAccountInteractorImpl;
import za.co.immedia.alchemy.interactors.PanicButtonInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.devices.DeviceCreateRequest;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.Utility;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * The app-wide bindings: helpers, the REST gateways of the app's backend and the managers over
 * them. Nothing here is scoped, so every request builds a new object.
 */
@Module
public class AlchemyModule {

    /**
     * The Context given at construction. provideApplicationContext and provideSmsRetrieverClient
     * both use its application context rather than this object directly.
     */
    private final Context context;

    public AlchemyModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideApplicationContext() {
        // Returning the application context means objects built from this binding don't hold on to
        // an Activity or other short-lived Context that was passed to the constructor.
        return context.getApplicationContext();
    }

    @Provides
    Gson provideGson() {
        return GsonFactory.getInstance();
    }

    @Provides
    GeneralHelper provideGeneralHelper() {
        return new GeneralHelper();
    }

    @Provides
    DialogHelper provideDialogHelper(GeneralHelper generalHelper) {
        return new DialogHelper(generalHelper);
    }

    @Provides
    ResourceHelper provideResourceHelper(Context context) {
        return new ResourceHelper(context);
    }

    @Provides
    SettingsHelper provideSettingsHelper(Context context, Gson gson) {
        return new SettingsHelper(context, gson);
    }

    @Provides
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    UrlHelper provideUrlHelper() {
        return new UrlHelper();
    }

    @Provides
    TenantConfigurationHelper provideTenantConfigurationHelper(UrlHelper urlHelper) {
        return new TenantConfigurationHelper(urlHelper);
    }

    @Provides
    ImageLoader provideImageLoader() {
        return new ImageLoader();
    }

    @Provides
    CompositeSubscription provideCompositeSubscription() {
        // A new container on every request, so subscriptions added by one consumer are not
        // unsubscribed along with another consumer's.
        return new CompositeSubscription();
    }

    @Provides
    FirebaseInstanceId provideFirebaseInstanceId() {
        return FirebaseInstanceId.getInstance();
    }

    @Provides
    SmsRetrieverClient provideSmsRetrieverClient() {
        // Reads the held Context rather than an injected one, so this binding does not depend on
        // provideApplicationContext.
        return SmsRetriever.getClient(context.getApplicationContext());
    }

    // Gateways

    @Provides
    AlchemyGateway provideAlchemyGateway(Context context) {
        // Builds a UrlHelper here instead of injecting one, and resolves the base URL only once,
        // when the gateway is built.
        return restAdapter(new UrlHelper().getApiBaseUrl(context), AlchemyModule::addCommonHeaders)
                .create(AlchemyGateway.class);
    }

    /**
     * The token endpoint takes the tenant's client credentials as Basic authorization.
     */
    @Provides
    TokenApi provideAlchemyTokenGateway(Context context, TenantConfigurationHelper tenantConfigurationHelper) {
        // The credentials are Base64-encoded once, when the gateway is built, and NO_WRAP keeps
        // line breaks out of the header value. Changed credentials are sent only by a gateway
        // built afterwards.
        final String credentials = Base64.encodeToString(
                tenantConfigurationHelper.getAuthClientCredentials(context).getBytes(), Base64.NO_WRAP);
        // Unlike the other three gateways, this one takes its base URL from
        // TenantConfigurationHelper.
        return restAdapter(tenantConfigurationHelper.getApiBaseUrl(context), request -> {
            addCommonHeaders(request);
            // Added after the common headers. For example, credentials "id:secret" give the header
            // "Basic aWQ6c2VjcmV0".
            request.addHeader("Authorization", "Basic " + credentials);
        }).create(TokenApi.class);
    }

    /**
     * The stored access token is read on every request, so a token saved after this gateway was
     * built is still sent. Nothing is added while nobody is signed in.
     */
    @Provides
    AlchemyAuthorizedGateway provideAlchemyAuthorizedGateway(Context context, SettingsHelper settingsHelper) {
        return restAdapter(new UrlHelper().getApiBaseUrl(context), request -> {
            addCommonHeaders(request);
            String accessToken = settingsHelper.getAccessToken();
            if (accessToken != null) {
                request.addHeader("Authorization", "Bearer " + accessToken);
            }
        }).create(AlchemyAuthorizedGateway.class);
    }

    @Provides
    AlchemyStaticGateway provideAlchemyStaticGateway(Context context) {
        // Same base URL and headers as provideAlchemyGateway; only the Retrofit interface differs.
        return restAdapter(new UrlHelper().getApiBaseUrl(context), AlchemyModule::addCommonHeaders)
                .create(AlchemyStaticGateway.class);
    }

    /**
     * Every gateway's interceptor calls this first, so these three headers appear on each request,
     * followed by any Authorization header.
     */
    private static void addCommonHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("Accept", "*/*");
        // The user agent is fetched anew on each request, not stored.
        request.addHeader("User-Agent", Utility.getUserAgent());
        request.addHeader("Accept-Language", "en;q=1.0");
    }

    /**
     * Each call builds its own OkHttpClient, so the gateways share no connection pool. All four
     * send failures through the single RetrofitErrorHandler instance.
     */
    private static RestAdapter restAdapter(String endpoint, RequestInterceptor requestInterceptor) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new Ok3Client(new OkHttpClient.Builder().build()))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(RetrofitErrorHandler.getInstance())
                .build();
    }

    // Managers and interactors

    @Provides
    NetworkManager provideNetworkManager(Context context, AlchemyGateway alchemyGateway, TokenApi tokenApi,
                                         AlchemyAuthorizedGateway alchemyAuthorizedGateway,
                                         AlchemyStaticGateway alchemyStaticGateway) {
        // Receives all four gateways, so building one NetworkManager also builds four
        // RestAdapters, each with its own OkHttp client.
        return new NetworkManager(context, alchemyGateway, tokenApi, alchemyAuthorizedGateway, alchemyStaticGateway);
    }

    @Provides
    FirebaseNetworkManager provideFirebaseNetworkManager(Provider<FirebaseInstanceId> firebaseInstanceIdProvider,
                                                         Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
        // Taking Providers lets the manager defer, or repeat, the FirebaseInstanceId and
        // SmsRetriever lookups.
        return new FirebaseNetworkManager(firebaseInstanceIdProvider, smsRetrieverClientProvider);
    }

    @Provides
    UserAccountInteractor provideUserAccountInteractor(NetworkManager networkManager, SettingsHelper settingsHelper,
                                                       FirebaseNetworkManager firebaseNetworkManager) {
        return new UserAccountInteractorImpl(networkManager, settingsHelper, firebaseNetworkManager);
    }

    @Provides
    FileHelper provideFileHelper(Context context) {
        return new FileHelper(context);
    }

    @Provides
    MediaHelper provideMediaHelper(Context context) {
        return new MediaHelper(context);
    }

    @Provides
    DateFormatHelper providesDateFormatHelper() {
        return new DateFormatHelper();
    }

    @Provides
    PanicButtonInteractor providesPanicButtonInteractor(NetworkManager networkManager) {
        return new PanicButtonInteractorImpl(networkManager);
    }

    @Provides
    DeviceCreateRequest provideDeviceCreateRequest() {
        // The service type is read from App each time a request object is built.
        return new DeviceCreateRequest(App.getDeviceServiceType());
    }
}
