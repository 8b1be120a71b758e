package za.co.immedia.alchemy.di;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Components pass this factory on as a Provider, so the client is only made
 * when get() is called.
 */
public final class AlchemyModule_ProvideSmsRetrieverClientFactory implements Factory<SmsRetrieverClient> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideSmsRetrieverClientFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public SmsRetrieverClient get() {
    return provideSmsRetrieverClient(module);
  }

  public static AlchemyModule_ProvideSmsRetrieverClientFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideSmsRetrieverClientFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static SmsRetrieverClient provideSmsRetrieverClient(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsRetrieverClient());
  }
}
