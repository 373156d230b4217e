/*
 * Dagger factory for the callback report queue, combining a task scheduler, a network courier, the
 * config store, a Moshi holder and a preference store.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.core.runtime.PreferenceStore;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import scheduling.TaskScheduler;

/**
 * Builds a new CallbackReportQueue on every get().
 */
public final class CallbackReporterProvider implements Factory<CallbackReportQueue> {
  /**
   * Each provider is asked only inside get(), so constructing this factory creates none of the
   * dependencies.
   */
  public final Provider<TaskScheduler> schedulerProvider;
  public final Provider<NetworkCourier> courierProvider;
  public final Provider<BillboardConfigStore> configProvider;
  public final Provider<MoshiHolder> moshiProvider;
  public final Provider<PreferenceStore> storageProvider;

  public CallbackReporterProvider(Provider<TaskScheduler> schedulerProvider, Provider<NetworkCourier> courierProvider, Provider<BillboardConfigStore> configProvider, Provider<MoshiHolder> moshiProvider, Provider<PreferenceStore> storageProvider) {
    this.schedulerProvider = schedulerProvider;
    this.courierProvider = courierProvider;
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
    this.storageProvider = storageProvider;
  }
  @Override
  public final CallbackReportQueue get() {
    // A new queue is built per call, so separate calls get separate queues unless a caller keeps
    // one.
    return new CallbackReportQueue(schedulerProvider.get(), courierProvider.get(), configProvider.get(), moshiProvider.get(), storageProvider.get());
  }
}
