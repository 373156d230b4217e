/*
 * A Dagger factory: each get() asks the notifier provider for an instance and wraps it in a fresh
 * dispatcher, so whether dispatchers share a notifier depends only on that provider's scope.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new AdActionDispatcher on every get().
 */
public final class AdActionDispatcherProvider implements Factory<AdActionDispatcher> {
  public final Provider<AdStateNotifier> notifierProvider;

  public AdActionDispatcherProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final AdActionDispatcher get() {
    return new AdActionDispatcher(notifierProvider.get());
  }
}
