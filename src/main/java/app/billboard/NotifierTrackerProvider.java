package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Despite its name, this builds a new AdRegistry on every get().
 */
public final class NotifierTrackerProvider implements Factory<AdRegistry> {
  public final Provider<AdStateNotifier> notifierProvider;

  public NotifierTrackerProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final AdRegistry get() {
    return new AdRegistry(notifierProvider.get());
  }
}
