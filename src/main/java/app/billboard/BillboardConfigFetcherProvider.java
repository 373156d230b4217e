/*
 * Dagger factory that builds the config fetcher from a scheduler, a network courier, the config
 * store, the core lifecycle and storage, taking each from its provider on every call.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import scheduling.TaskScheduler;

/**
 * Builds a BillboardConfigFetcher per get(). The lifecycle and storage providers are unwrapped,
 * so each call asks the component again.
 */
public final class BillboardConfigFetcherProvider implements Factory<BillboardConfigFetcher> {
  public final Provider<TaskScheduler> schedulerProvider;

  public final Provider<NetworkCourier> courierProvider;

  public final Provider<BillboardConfigStore> configProvider;

  /**
   * Its get reads coreLifecycle() from the component each time and throws if that is null; in that
   * case this get() throws and no fetcher is built.
   */
  public final CoreLifecycleProvider lifecycleProvider;

  public final StorageProvider storageProvider;

  /**
   * Takes a TaskSchedulerProvider but stores it as a Provider<TaskScheduler>.
   */
  public BillboardConfigFetcherProvider(TaskSchedulerProvider schedulerProvider,
      Provider<NetworkCourier> courierProvider, Provider<BillboardConfigStore> configProvider,
      CoreLifecycleProvider lifecycleProvider, StorageProvider storageProvider) {
    // This compiles because TaskSchedulerProvider is a Provider<TaskScheduler>; only get() is
    // used.
    this.schedulerProvider = schedulerProvider;
    this.courierProvider = courierProvider;
    this.configProvider = configProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final BillboardConfigFetcher get() {
    // Arguments must stay in the order BillboardConfigFetcher's constructor declares them.
    return new BillboardConfigFetcher(schedulerProvider.get(), courierProvider.get(), configProvider.get(), lifecycleProvider.get(), storageProvider.get());
  }
}
