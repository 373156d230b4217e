/*
 * Combines four providers into an ImpressionDetector, reading each provider at the moment get()
 * runs. In AdComponent it sits inside DoubleCheck, so only the first get() there constructs one
 * and later calls reuse it.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds an ImpressionDetector per get().
 */
public final class AdPresenterProvider implements Factory<ImpressionDetector> {
  public final Provider<Context> contextProvider;

  public final Provider<AdStateNotifier> notifierProvider;

  public final Provider<AdBoardRegistry> boardsProvider;

  public final Provider<BillboardConfigStore> configProvider;

  /**
   * Accepts the concrete ContextProvider and a Factory for the registry, but stores both as plain
   * Providers.
   */
  public AdPresenterProvider(ContextProvider contextProvider,
      Provider<AdStateNotifier> notifierProvider, Factory<AdBoardRegistry> boardsProvider,
      Provider<BillboardConfigStore> configProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final ImpressionDetector get() {
    // Arguments must match the order of ImpressionDetector's constructor.
    return new ImpressionDetector(contextProvider.get(), notifierProvider.get(), boardsProvider.get(), configProvider.get());
  }
}
