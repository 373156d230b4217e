/*
 * A Dagger factory that builds each AdStore on the StateRegistry its provider returns; with
 * AdLoadStateTrackerProvider as that provider, every store gets its own registry.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.load.AdStore;

/**
 * Builds a new AdStore on every get().
 */
public final class AdLoaderProvider implements Factory<AdStore> {
  public final Provider<StateRegistry> stateProvider;

  public AdLoaderProvider(Provider<StateRegistry> stateProvider) {
    this.stateProvider = stateProvider;
  }
  @Override
  public final AdStore get() {
    return new AdStore(stateProvider.get());
  }
}
