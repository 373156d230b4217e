package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new AdStateCoordinator on every get().
 */
public final class RewardNotifierProvider implements Factory<AdStateCoordinator> {
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<AdBoardRegistry> boardsProvider;

  public RewardNotifierProvider(Provider<AdStateNotifier> notifierProvider, Provider<AdBoardRegistry> boardsProvider) {
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
  }
  @Override
  public final AdStateCoordinator get() {
    return new AdStateCoordinator(notifierProvider.get(), boardsProvider.get());
  }
}
