/*
 * A Dagger factory that gives each AdEventQueue the billboard config store, the Moshi holder and
 * the preference store, fetched from their providers in that order.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.core.runtime.PreferenceStore;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

/**
 * Builds a new AdEventQueue on every get().
 */
public final class AdEventQueueProvider implements Factory<AdEventQueue> {
  public final Provider<BillboardConfigStore> configProvider;
  public final Provider<MoshiHolder> moshiProvider;
  public final Provider<PreferenceStore> storageProvider;

  public AdEventQueueProvider(Provider<BillboardConfigStore> configProvider, Provider<MoshiHolder> moshiProvider, Provider<PreferenceStore> storageProvider) {
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
    this.storageProvider = storageProvider;
  }
  @Override
  public final AdEventQueue get() {
    // Each get() calls all three providers again rather than caching instances here.
    return new AdEventQueue(configProvider.get(), moshiProvider.get(), storageProvider.get());
  }
}
