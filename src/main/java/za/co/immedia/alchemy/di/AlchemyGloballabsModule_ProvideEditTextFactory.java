/*
 * A Dagger Factory that builds an EditText through AlchemyGloballabsModule.provideEditText. It
 * asks its provider for a Context on every get. The result is null-checked before it is returned.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import android.widget.EditText;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AlchemyGloballabsModule_ProvideEditTextFactory implements Factory<EditText> {
  private final AlchemyGloballabsModule module;

  private final Provider<Context> contextProvider;

  public AlchemyGloballabsModule_ProvideEditTextFactory(AlchemyGloballabsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditText get() {
    // The Context is fetched again on each call, so the EditText is built with whatever that
    // provider returns at that moment.
    return provideEditText(module, contextProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideEditTextFactory create(AlchemyGloballabsModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new AlchemyGloballabsModule_ProvideEditTextFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyGloballabsModule_ProvideEditTextFactory create(AlchemyGloballabsModule module,
      Provider<Context> contextProvider) {
    return new AlchemyGloballabsModule_ProvideEditTextFactory(module, contextProvider);
  }

  public static EditText provideEditText(AlchemyGloballabsModule instance, Context context) {
    // A null from the module surfaces here as a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideEditText(context));
  }
}
