/*
 * A plain Provider, not a Factory, that reads the PreferenceStore from the BillboardComponent on
 * each get(); whether the same store comes back each time is up to the component.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.core.runtime.PreferenceStore;

/**
 * No caching. Each get() asks the component for its PreferenceStore, checked for null.
 */
public final class PreferenceStoreProvider implements Provider<PreferenceStore> {
  public final BillboardComponent component;

  public PreferenceStoreProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final PreferenceStore get() {
    // A null store throws NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(component.preferenceStore());
  }
}
