package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds an OnboardAdPresenter per get(). configProvider yields the AdBoardRegistry and
 * modelProvider the BillboardConfig.
 */
public final class AdPresenterProvider implements Factory<OnboardAdPresenter> {
  public final Provider<Context> contextProvider;

  public final Provider<AdStateNotifier> notifierProvider;

  public final Provider<AdBoardRegistry> configProvider;

  public final Provider<BillboardConfigStore> modelProvider;

  public AdPresenterProvider(ContextProvider contextProvider,
      Provider<AdStateNotifier> notifierProvider, Factory<AdBoardRegistry> configProvider,
      Provider<BillboardConfigStore> modelProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.configProvider = configProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public final OnboardAdPresenter get() {
    // Arguments must match the order of OnboardAdPresenter's constructor.
    return new OnboardAdPresenter(contextProvider.get(), notifierProvider.get(), configProvider.get(), modelProvider.get());
  }
}
