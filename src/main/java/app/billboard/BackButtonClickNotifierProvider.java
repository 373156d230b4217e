/*
 * Dagger factory for the back-button listener registry, taking the state notifier from the
 * injected provider.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new BackButtonClickNotifier on every get().
 */
public final class BackButtonClickNotifierProvider implements Factory<BackButtonClickNotifier> {
  public final Provider<AdStateNotifier> notifierProvider;

  public BackButtonClickNotifierProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final BackButtonClickNotifier get() {
    // Each result starts with its own empty listener map, so listeners added to one instance are
    // not seen through another.
    return new BackButtonClickNotifier(notifierProvider.get());
  }
}
