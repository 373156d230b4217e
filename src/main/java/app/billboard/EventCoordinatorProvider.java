/*
 * Dagger factory that builds an EventCoordinator from five providers. Each get() calls every
 * provider once, in the order scheduler, config, notifier, boards, events, and the result gets a
 * fresh, empty pendingUpdates queue.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import scheduling.TaskScheduler;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ads.billboard.AdBoardRegistry;

/**
 * Builds a new EventCoordinator on every get().
 */
public final class EventCoordinatorProvider implements Factory<EventCoordinator> {
  public final Provider<TaskScheduler> schedulerProvider;
  public final Provider<BillboardConfigStore> configProvider;
  public final Provider<AdStateNotifier> notifierProvider;
  public final Provider<AdBoardRegistry> boardsProvider;
  public final Provider<AdEventQueue> eventsProvider;

  public EventCoordinatorProvider(Provider<TaskScheduler> schedulerProvider, Provider<BillboardConfigStore> configProvider, Provider<AdStateNotifier> notifierProvider, Provider<AdBoardRegistry> boardsProvider, Provider<AdEventQueue> eventsProvider) {
    this.schedulerProvider = schedulerProvider;
    this.configProvider = configProvider;
    this.notifierProvider = notifierProvider;
    this.boardsProvider = boardsProvider;
    this.eventsProvider = eventsProvider;
  }
  @Override
  public final EventCoordinator get() {
    // Each provider feeds the constructor parameter of its type: taskScheduler, billboardConfig,
    // adStateNotifier, onboardAdsHolder, eventStore. The five types all differ, so a misordered
    // argument fails to compile rather than wiring the wrong dependency.
    return new EventCoordinator(schedulerProvider.get(), configProvider.get(), notifierProvider.get(), boardsProvider.get(), eventsProvider.get());
  }
}
