/*
 * Exposes the component's core lifecycle as a provider for the factories that need it.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.core.runtime.CoreLifecycle;

/**
 * No caching. Each get() fetches the CoreLifecycle from the component.
 */
public final class CoreLifecycleProvider implements Provider {
  public final BillboardComponent component;

  public CoreLifecycleProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final CoreLifecycle get() {
    // checkNotNull throws NullPointerException on a null result, so get() never returns null.
    return Preconditions.checkNotNull(component.coreLifecycle());
  }
}
