package za.co.immedia.alchemy.di;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Components pass this factory on as a Provider, so the instance is only
 * looked up when get() is called.
 */
public final class AlchemyModule_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideFirebaseInstanceIdFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceId get() {
    return provideFirebaseInstanceId(module);
  }

  public static AlchemyModule_ProvideFirebaseInstanceIdFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideFirebaseInstanceIdFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static FirebaseInstanceId provideFirebaseInstanceId(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInstanceId());
  }
}
