/*
 * Fills a ChatActivity's injected fields from six providers. Five fields declared on BaseActivity
 * are set through BaseActivity_MembersInjector, and tandCPresenter is then set directly. Of the
 * two create factories, the one taking javax.inject providers wraps each provider with
 * Providers.asDaggerProvider, so both factories end in the same constructor. Every injectMembers
 * call asks each provider for a value afresh, so whether instances are shared depends on how those
 * providers are scoped.
 */
package za.co.immedia.alchemy.ui.chat.information;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
    private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

    private final Provider<Gson> mGsonProvider;

    private final Provider<DialogHelper> dialogHelperProvider;

    private final Provider<ResourceHelper> resourceHelperProvider;

    private final Provider<GeneralHelper> generalHelperProvider;

    private final Provider<TandCPresenter> tandCPresenterProvider;

    /**
     * Stores the providers without calling them; no value is fetched until injectMembers runs.
     */
    public ChatActivity_MembersInjector(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<TandCPresenter> tandCPresenterProvider) {
        this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
        this.mGsonProvider = mGsonProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.resourceHelperProvider = resourceHelperProvider;
        this.generalHelperProvider = generalHelperProvider;
        this.tandCPresenterProvider = tandCPresenterProvider;
    }

    public static MembersInjector<ChatActivity> create(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<TandCPresenter> tandCPresenterProvider) {
        return new ChatActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, tandCPresenterProvider);
    }

    /**
     * Adapts each javax.inject provider so it can be held in the same fields as the
     * dagger.internal ones.
     */
    public static MembersInjector<ChatActivity> create(javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider, javax.inject.Provider<GeneralHelper> generalHelperProvider, javax.inject.Provider<TandCPresenter> tandCPresenterProvider) {
        return new ChatActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(tandCPresenterProvider));
    }

    @Override
    public void injectMembers(ChatActivity instance) {
        // Base-class fields are set first and tandCPresenter last. Each get() runs at this point,
        // so a provider that throws leaves every later field unset.
        BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
        BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
        BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
        BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
        injectTandCPresenter(instance, tandCPresenterProvider.get());
    }

    /**
     * Writes the field directly, so ChatActivity.tandCPresenter must be at least package-visible;
     * a private field would not compile here.
     */
    public static void injectTandCPresenter(ChatActivity instance, TandCPresenter tandCPresenter) {
        instance.tandCPresenter = tandCPresenter;
    }
}
