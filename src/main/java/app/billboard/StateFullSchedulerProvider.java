/*
 * Dagger factory returning a new StateFullScheduler, with its own executor and empty maps, on
 * every call.
 */
package app.billboard;

import dagger.internal.Factory;

/**
 * Every get() returns a new, empty registry. Any sharing comes from the wrapper around it.
 */
public final class StateFullSchedulerProvider implements Factory<StateFullScheduler> {
  @Override
  public final StateFullScheduler get() {
    return new StateFullScheduler();
  }
}
