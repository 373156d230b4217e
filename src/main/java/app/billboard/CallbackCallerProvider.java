/*
 * Dagger factory that wires a callback dispatcher to the state notifier, the element listeners,
 * the board registry, the trigger scheduler and the task scheduler.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import billboard.element.ElementListeners;
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import scheduling.TaskScheduler;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new CallbackDispatcher on every get().
 */
public final class CallbackCallerProvider implements Factory<CallbackDispatcher> {
  /**
   * Whether the dispatcher shares these objects with other components depends on each provider's
   * scope, not on this class.
   */
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<ElementListeners> listenersProvider;
  public final Provider<AdBoardRegistry> boardsProvider;
  public final Provider<TriggerScheduler> timingProvider;
  public final Provider<TaskScheduler> schedulerProvider;

  public CallbackCallerProvider(Provider<AdStateNotifier> notifierProvider, Provider<ElementListeners> listenersProvider, Provider<AdBoardRegistry> boardsProvider, Provider<TriggerScheduler> timingProvider, Provider<TaskScheduler> schedulerProvider) {
    this.notifierProvider = notifierProvider;
    this.listenersProvider = listenersProvider;
    this.boardsProvider = boardsProvider;
    this.timingProvider = timingProvider;
    this.schedulerProvider = schedulerProvider;
  }
  @Override
  public final CallbackDispatcher get() {
    // Arguments follow the dispatcher constructor's order. Each provider is asked once per call,
    // left to right, so if any provider throws, no dispatcher is built.
    return new CallbackDispatcher(notifierProvider.get(), listenersProvider.get(), boardsProvider.get(), timingProvider.get(), schedulerProvider.get());
  }
}
