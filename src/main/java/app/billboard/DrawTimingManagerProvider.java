/*
 * Dagger factory for the trigger scheduler, combining the state notifier, the element listeners,
 * the video playback notifier and the stateful scheduler.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import billboard.element.ElementListeners;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new TriggerScheduler on every get().
 */
public final class DrawTimingManagerProvider implements Factory<TriggerScheduler> {
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<ElementListeners> listenersProvider;
  public final Provider<VideoPlaybackNotifier> videoProvider;
  /**
   * Every dependency is reached through a provider, so none is created until get() runs.
   */
  public final Provider<StateFullScheduler> stateFullSchedulerProvider;

  public DrawTimingManagerProvider(Provider<AdStateNotifier> notifierProvider, Provider<ElementListeners> listenersProvider, Provider<VideoPlaybackNotifier> videoProvider, Provider<StateFullScheduler> stateFullSchedulerProvider) {
    this.notifierProvider = notifierProvider;
    this.listenersProvider = listenersProvider;
    this.videoProvider = videoProvider;
    this.stateFullSchedulerProvider = stateFullSchedulerProvider;
  }
  @Override
  public final TriggerScheduler get() {
    // Arguments follow the scheduler constructor's order; each call builds a new scheduler, so two
    // calls give two independent instances.
    return new TriggerScheduler(notifierProvider.get(), listenersProvider.get(), videoProvider.get(), stateFullSchedulerProvider.get());
  }
}
