/*
 * Returns the core component's StorageCleaner on each get() and throws NullPointerException on
 * null. AdComponent passes it only to the config fetcher provider.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.StorageCleaner;

public final class StorageProvider implements Provider<StorageCleaner> {
  public final BillboardComponent component;

  public StorageProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final StorageCleaner get() {
    return Preconditions.checkNotNull(component.storageCleaner());
  }
}
