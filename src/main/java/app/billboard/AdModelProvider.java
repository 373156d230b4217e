package app.billboard;

import dagger.internal.Factory;

/**
 * Each get() builds a new BillboardConfig from the preference store and Moshi holder.
 */
public final class AdModelProvider implements Factory<BillboardConfig> {
  public final ConfigProvider configProvider;

  public final JsonAdapterProvider moshiProvider;

  public AdModelProvider(ConfigProvider configProvider, JsonAdapterProvider moshiProvider) {
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public final BillboardConfig get() {
    return new BillboardConfig(configProvider.get(), moshiProvider.get());
  }
}
