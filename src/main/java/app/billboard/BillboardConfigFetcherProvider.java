package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import scheduling.TaskScheduler;

/**
 * Builds a BillboardConfigFetcher per get(). The data source and storage providers are unwrapped,
 * so each call asks the component again.
 */
public final class BillboardConfigFetcherProvider implements Factory<BillboardConfigFetcher> {
  public final Provider<TaskScheduler> clientProvider;

  public final Provider<NetworkCourier> callbackProvider;

  public final Provider<BillboardConfigStore> modelProvider;

  public final CoreLifecycleProvider dataSourceProvider;

  public final StorageProvider storageProvider;

  /**
   * Takes a TaskSchedulerProvider but stores it as a Provider<TaskScheduler>.
   */
  public BillboardConfigFetcherProvider(TaskSchedulerProvider clientProvider,
      Provider<NetworkCourier> callbackProvider, Provider<BillboardConfigStore> modelProvider,
      CoreLifecycleProvider dataSourceProvider, StorageProvider storageProvider) {
    this.clientProvider = clientProvider;
    this.callbackProvider = callbackProvider;
    this.modelProvider = modelProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final BillboardConfigFetcher get() {
    // Arguments must stay in the order BillboardConfigFetcher's constructor declares them.
    return new BillboardConfigFetcher(clientProvider.get(), callbackProvider.get(), modelProvider.get(), dataSourceProvider.get(), storageProvider.get());
  }
}
