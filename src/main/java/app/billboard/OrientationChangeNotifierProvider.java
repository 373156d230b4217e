/*
 * Dagger factory whose get() builds a new OrientationChangeNotifier with a notifier from
 * notifierProvider, so the listener maps are separate per call unless something caches the result.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new OrientationChangeNotifier on every get().
 */
public final class OrientationChangeNotifierProvider implements Factory<OrientationChangeNotifier> {
  public final Provider<AdStateNotifier> notifierProvider;

  public OrientationChangeNotifierProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final OrientationChangeNotifier get() {
    return new OrientationChangeNotifier(notifierProvider.get());
  }
}
