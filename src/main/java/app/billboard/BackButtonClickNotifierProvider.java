package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new ListenerRegistry on every get().
 */
public final class BackButtonClickNotifierProvider implements Factory<ListenerRegistry> {
  public final Provider<AdStateNotifier> notifierProvider;

  public BackButtonClickNotifierProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final ListenerRegistry get() {
    return new ListenerRegistry(notifierProvider.get());
  }
}
