/*
 * A Provider whose get() returns the DeviceInfoModelProvider from the component's sessionStore(),
 * throwing NullPointerException if that is null.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import device.DeviceInfoModelProvider;

/**
 * No caching. Each get() asks the component for its SessionStore.
 */
public final class SessionStoreProvider implements Provider {
  public final BillboardComponent component;

  public SessionStoreProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final DeviceInfoModelProvider get() {
    return Preconditions.checkNotNull(component.sessionStore());
  }
}
