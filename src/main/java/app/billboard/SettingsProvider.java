package app.billboard;

import core.BillboardComponent;
import inject.Checks;
import inject.Provider;
import session.SessionStore;

/**
 * Despite its name, this yields the component's SessionStore, fetched on every call.
 */
public final class SettingsProvider implements Provider {
  public final BillboardComponent component;

  public SettingsProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final SessionStore get() {
    return Checks.checkNotNull(component.sessionStore());
  }
}
