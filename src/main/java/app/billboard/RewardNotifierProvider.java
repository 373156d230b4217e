/*
 * Dagger factory whose get() pulls an AdStateNotifier and an AdBoardRegistry and wraps them in a
 * new RewardNotifier, the holder RewardDismissHandler reads; both are used exactly as supplied.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new RewardNotifier on every get().
 */
public final class RewardNotifierProvider implements Factory<RewardNotifier> {
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<AdBoardRegistry> boardsProvider;

  public RewardNotifierProvider(Provider<AdStateNotifier> notifierProvider, Provider<AdBoardRegistry> boardsProvider) {
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
  }
  @Override
  public final RewardNotifier get() {
    return new RewardNotifier(notifierProvider.get(), boardsProvider.get());
  }
}
