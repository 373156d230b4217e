package app.billboard;

import dagger.internal.Factory;

/**
 * Every get() returns a new, empty registry. Any sharing comes from the wrapper around it.
 */
public final class PendingLoadRegistryProvider implements Factory<PendingLoadRegistry> {
  @Override
  public final PendingLoadRegistry get() {
    return new PendingLoadRegistry();
  }
}
