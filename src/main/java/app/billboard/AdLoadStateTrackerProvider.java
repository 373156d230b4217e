/*
 * A Dagger factory that builds each StateRegistry around the notifier its provider returns at
 * get(), so several registries may share one notifier.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new StateRegistry on every get().
 */
public final class AdLoadStateTrackerProvider implements Factory<StateRegistry> {
  public final Provider<AdStateNotifier> notifierProvider;

  public AdLoadStateTrackerProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final StateRegistry get() {
    return new StateRegistry(notifierProvider.get());
  }
}
