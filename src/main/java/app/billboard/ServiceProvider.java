/*
 * Returns the core component's ServiceGenerator on each get() and throws NullPointerException on
 * null. AdComponent builds one only as a local argument for the network courier.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.ServiceGenerator;

public final class ServiceProvider implements Provider {
  public final BillboardComponent component;

  public ServiceProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final ServiceGenerator get() {
    return Preconditions.checkNotNull(component.serviceGenerator());
  }
}
