/*
 * Dagger factory for the billboard config store, built from a preference store and a JSON adapter
 * source.
 */
package app.billboard;

import dagger.internal.Factory;

/**
 * Each get() builds a new BillboardConfig from the preference store and Moshi holder.
 */
public final class BillboardConfigStoreProvider implements Factory<BillboardConfigStore> {
  public final PreferenceStoreProvider configProvider;

  public final JsonAdapterProvider moshiProvider;

  public BillboardConfigStoreProvider(PreferenceStoreProvider configProvider, JsonAdapterProvider moshiProvider) {
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public final BillboardConfigStore get() {
    // Both inputs are fetched when get() runs, the preference store first; any sharing depends on
    // how those providers are scoped.
    return new BillboardConfigStore(configProvider.get(), moshiProvider.get());
  }
}
