package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import device.DeviceInfoModelProvider;

/**
 * Despite its name, this yields the component's SessionStore, fetched on every call.
 */
public final class SettingsProvider implements Provider {
  public final BillboardComponent component;

  public SettingsProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final DeviceInfoModelProvider get() {
    return Preconditions.checkNotNull(component.sessionStore());
  }
}
