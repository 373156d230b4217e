/*
 * Dagger factory that hands each new VideoPlaybackNotifier the AdStateNotifier its provider
 * returns.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new VideoPlaybackNotifier on every get().
 */
public final class VideoPlaybackNotifierProvider implements Factory<VideoPlaybackNotifier> {
  public final Provider<AdStateNotifier> notifierProvider;

  public VideoPlaybackNotifierProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final VideoPlaybackNotifier get() {
    // Every notifier made here registers its own destroy listener on that AdStateNotifier, so each
    // call adds one more listener.
    return new VideoPlaybackNotifier(notifierProvider.get());
  }
}
