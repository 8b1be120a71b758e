/*
 * Hands out the module's RxJava CompositeSubscription through Dagger's Factory interface. get()
 * goes through the static provideCompositeSubscription, so both ways in share one null check.
 */
package za.co.immedia.alchemy.di;

import rx.subscriptions.CompositeSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Each get() returns a new subscription container unless the module shares
 * one.
 */
public final class AlchemyModule_ProvideCompositeSubscriptionFactory implements Factory<CompositeSubscription> {
  /**
   * Fixed at construction, so every get() calls the same module instance.
   */
  private final AlchemyModule module;

  public AlchemyModule_ProvideCompositeSubscriptionFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public CompositeSubscription get() {
    return provideCompositeSubscription(module);
  }

  public static AlchemyModule_ProvideCompositeSubscriptionFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideCompositeSubscriptionFactory(module);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static CompositeSubscription provideCompositeSubscription(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeSubscription());
  }
}
