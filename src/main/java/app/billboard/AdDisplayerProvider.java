/*
 * A Dagger factory that holds four providers. On each get(), it asks each provider for an instance
 * and passes them to a fresh AdDisplayer in constructor order: context, store, board registry,
 * notifier.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import display.AdDisplayer;
import ir.tapsell.mediation.billboard.ad.load.AdStore;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new AdDisplayer on every get().
 */
public final class AdDisplayerProvider implements Factory<AdDisplayer> {
  public final Provider<Context> contextProvider;
  public final Provider<AdStore> storeProvider;
  public final Provider<AdBoardRegistry> boardsProvider;
  public final Provider<AdStateNotifier> notifierProvider;

  public AdDisplayerProvider(Provider<Context> contextProvider, Provider<AdStore> storeProvider, Provider<AdBoardRegistry> boardsProvider, Provider<AdStateNotifier> notifierProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.boardsProvider = boardsProvider;
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final AdDisplayer get() {
    // Whether two displayers share a store or registry depends on those providers' scopes, not on
    // this factory.
    return new AdDisplayer(contextProvider.get(), storeProvider.get(), boardsProvider.get(), notifierProvider.get());
  }
}
