/*
 * Dagger factory that builds a NetworkCourier from four providers plus a ResponseMapper it creates
 * itself. Each get() therefore gives the courier a fresh mapper, while the other four dependencies
 * are whatever their providers return.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import device.DeviceInfoModelProvider;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import network.ServiceGenerator;

/**
 * Builds a new NetworkCourier on every get().
 */
public final class NetworkCourierProvider implements Factory<NetworkCourier> {
  public final Provider<DeviceInfoModelProvider> sessionStoreProvider;
  public final Provider<BillboardConfigStore> configProvider;
  public final Provider<MoshiHolder> moshiProvider;
  public final Provider<ServiceGenerator> serviceProvider;

  public NetworkCourierProvider(Provider<DeviceInfoModelProvider> sessionStoreProvider, Provider<BillboardConfigStore> configProvider, Provider<MoshiHolder> moshiProvider, Provider<ServiceGenerator> serviceProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
    this.serviceProvider = serviceProvider;
  }
  @Override
  public final NetworkCourier get() {
    // ResponseMapper holds no state and takes no arguments, so a new one per courier behaves the
    // same as a shared one; the mapper is the first constructor argument.
    return new NetworkCourier(new ResponseMapper(), sessionStoreProvider.get(), configProvider.get(), moshiProvider.get(), serviceProvider.get());
  }
}
