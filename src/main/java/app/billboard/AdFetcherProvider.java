/*
 * A Dagger factory that pairs a network courier with an ad store in each new AdFetcher. Both come
 * from their providers on every get(), so the store is shared with other users only if its
 * provider returns one instance.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import fetch.AdFetcher;
import ir.tapsell.mediation.billboard.ad.load.AdStore;

/**
 * Builds a new AdFetcher on every get().
 */
public final class AdFetcherProvider implements Factory<AdFetcher> {
  public final Provider<NetworkCourier> courierProvider;
  public final Provider<AdStore> storeProvider;

  public AdFetcherProvider(Provider<NetworkCourier> courierProvider, Provider<AdStore> storeProvider) {
    this.courierProvider = courierProvider;
    this.storeProvider = storeProvider;
  }
  @Override
  public final AdFetcher get() {
    return new AdFetcher(courierProvider.get(), storeProvider.get());
  }
}
