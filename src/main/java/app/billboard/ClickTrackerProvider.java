package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Despite its name, this builds a new AdActionDispatcher on every get().
 */
public final class ClickTrackerProvider implements Factory<AdActionDispatcher> {
  public final Provider<AdStateNotifier> notifierProvider;

  public ClickTrackerProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final AdActionDispatcher get() {
    return new AdActionDispatcher(notifierProvider.get());
  }
}
