/*
 * A Dagger factory that builds a fresh AdDrawer on each get() from one instance each of context,
 * notifier and board registry.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new AdDrawer on every get().
 */
public final class AdDrawerProvider implements Factory<AdDrawer> {
  public final Provider<Context> contextProvider;
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<AdBoardRegistry> boardsProvider;

  public AdDrawerProvider(Provider<Context> contextProvider, Provider<AdStateNotifier> notifierProvider, Provider<AdBoardRegistry> boardsProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
  }
  @Override
  public final AdDrawer get() {
    // Whether drawers share a notifier and registry follows those providers' scopes.
    return new AdDrawer(contextProvider.get(), notifierProvider.get(), boardsProvider.get());
  }
}
