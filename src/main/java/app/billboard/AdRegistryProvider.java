/*
 * A Dagger factory: each get() builds an AdRegistry, whose init adds progress and destroy
 * listeners to the notifier obtained here.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new AdRegistry on every get().
 */
public final class AdRegistryProvider implements Factory<AdRegistry> {
  public final Provider<AdStateNotifier> notifierProvider;

  public AdRegistryProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final AdRegistry get() {
    return new AdRegistry(notifierProvider.get());
  }
}
