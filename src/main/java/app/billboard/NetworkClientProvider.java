package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduling.TaskScheduler;

/**
 * Despite its name, this yields the component's TaskScheduler, fetched on every call.
 */
public final class NetworkClientProvider implements Provider {
  public final BillboardComponent component;

  public NetworkClientProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final TaskScheduler get() {
    return Preconditions.checkNotNull(component.taskScheduler());
  }
}
