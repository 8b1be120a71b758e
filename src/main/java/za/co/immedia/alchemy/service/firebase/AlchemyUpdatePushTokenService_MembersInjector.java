/*
 * Dagger's MembersInjector for AlchemyUpdatePushTokenService. It fills the service's
 * NetworkManager, UserAccountInteractor and CompositeSubscription fields from three providers, one
 * get() per field each time injectMembers runs. The static inject methods assign the fields
 * directly, which is why those fields are package-visible rather than private. The two create
 * overloads accept either Dagger or javax.inject providers and end in the same constructor.
 */
package za.co.immedia.alchemy.service.firebase;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class AlchemyUpdatePushTokenService_MembersInjector implements MembersInjector<AlchemyUpdatePushTokenService> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;

  /**
   * Keeps the three providers and calls none of them here, so no object is made until
   * injectMembers runs.
   */
  public AlchemyUpdatePushTokenService_MembersInjector(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.mCompositeSubscriptionProvider = mCompositeSubscriptionProvider;
  }

  public static MembersInjector<AlchemyUpdatePushTokenService> create(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    return new AlchemyUpdatePushTokenService_MembersInjector(mNetworkManagerProvider, mUserAccountInteractorProvider, mCompositeSubscriptionProvider);
  }

  /**
   * Converts each javax.inject provider with Providers.asDaggerProvider, then builds the same
   * injector as the other create.
   */
  public static MembersInjector<AlchemyUpdatePushTokenService> create(
      javax.inject.Provider<NetworkManager> mNetworkManagerProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    return new AlchemyUpdatePushTokenService_MembersInjector(Providers.asDaggerProvider(mNetworkManagerProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(mCompositeSubscriptionProvider));
  }

  @Override
  public void injectMembers(AlchemyUpdatePushTokenService instance) {
    // Sets the fields in a fixed order: network manager, then account interactor, then
    // subscription. Each provider's get() runs once per call.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    injectMCompositeSubscription(instance, mCompositeSubscriptionProvider.get());
  }

  /**
   * Writes the field straight onto the instance. This lets a caller set the network manager alone,
   * for example when building the service by hand.
   */
  public static void injectMNetworkManager(AlchemyUpdatePushTokenService instance,
      NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static void injectMUserAccountInteractor(AlchemyUpdatePushTokenService instance,
      UserAccountInteractor mUserAccountInteractor) {
    instance.mUserAccountInteractor = mUserAccountInteractor;
  }

  /**
   * Same direct assignment for the CompositeSubscription field.
   */
  public static void injectMCompositeSubscription(AlchemyUpdatePushTokenService instance,
      CompositeSubscription mCompositeSubscription) {
    instance.mCompositeSubscription = mCompositeSubscription;
  }
}
