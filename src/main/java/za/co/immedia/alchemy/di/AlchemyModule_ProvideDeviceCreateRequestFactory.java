/*
 * Supplies a DeviceCreateRequest from the module, which needs no other dependency. Each get()
 * forwards to the static provideDeviceCreateRequest, so a new request object is built every time.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.models.devices.DeviceCreateRequest;

public final class AlchemyModule_ProvideDeviceCreateRequestFactory implements Factory<DeviceCreateRequest> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideDeviceCreateRequestFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public DeviceCreateRequest get() {
    return provideDeviceCreateRequest(module);
  }

  public static AlchemyModule_ProvideDeviceCreateRequestFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideDeviceCreateRequestFactory(module);
  }

  public static DeviceCreateRequest provideDeviceCreateRequest(AlchemyModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceCreateRequest());
  }
}
