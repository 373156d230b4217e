/*
 * Lets code that takes a javax.inject Provider reach the component's task scheduler.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduling.TaskScheduler;

/**
 * No caching. Each get() asks the component for its TaskScheduler.
 */
public final class TaskSchedulerProvider implements Provider {
  public final BillboardComponent component;

  public TaskSchedulerProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final TaskScheduler get() {
    // A null from the component fails here with an exception instead of reaching the caller.
    return Preconditions.checkNotNull(component.taskScheduler());
  }
}
