/*
 * Sets MyDevicesActivity's single injected field, cmPresenter, from a provider. The two create
 * factories accept either Dagger's internal or the standard javax.inject provider.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;

public final class MyDevicesActivity_MembersInjector implements MembersInjector<MyDevicesActivity> {
  private final Provider<CMPresenter> cmPresenterProvider;

  public MyDevicesActivity_MembersInjector(Provider<CMPresenter> cmPresenterProvider) {
    this.cmPresenterProvider = cmPresenterProvider;
  }

  public static MembersInjector<MyDevicesActivity> create(Provider<CMPresenter> cmPresenterProvider) {
    return new MyDevicesActivity_MembersInjector(cmPresenterProvider);
  }

  public static MembersInjector<MyDevicesActivity> create(
      javax.inject.Provider<CMPresenter> cmPresenterProvider) {
    // The standard provider is wrapped so the field holds a single provider type.
    return new MyDevicesActivity_MembersInjector(Providers.asDaggerProvider(cmPresenterProvider));
  }

  @Override
  public void injectMembers(MyDevicesActivity instance) {
    // A fresh get per injection; whether instances are shared depends on the provider's scope.
    injectCmPresenter(instance, cmPresenterProvider.get());
  }

  public static void injectCmPresenter(MyDevicesActivity instance, CMPresenter cmPresenter) {
    // A direct write, which requires cmPresenter to stay non-private in the activity.
    instance.cmPresenter = cmPresenter;
  }
}
