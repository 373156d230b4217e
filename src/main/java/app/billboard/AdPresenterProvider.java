package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds an OnboardAdPresenter per get().
 */
public final class AdPresenterProvider implements Factory<OnboardAdPresenter> {
  public final Provider<Context> contextProvider;

  public final Provider<AdStateNotifier> notifierProvider;

  public final Provider<AdBoardRegistry> boardsProvider;

  public final Provider<BillboardConfigStore> configProvider;

  public AdPresenterProvider(ContextProvider contextProvider,
      Provider<AdStateNotifier> notifierProvider, Factory<AdBoardRegistry> boardsProvider,
      Provider<BillboardConfigStore> configProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final OnboardAdPresenter get() {
    // Arguments must match the order of OnboardAdPresenter's constructor.
    return new OnboardAdPresenter(contextProvider.get(), notifierProvider.get(), boardsProvider.get(), configProvider.get());
  }
}
