/*
 * Returns the core component's MoshiHolder on each get() without caching and throws
 * NullPointerException on null. AdComponent passes it to the config store, the courier, the report
 * queue and the event queue.
 */
package app.billboard;

import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

public final class JsonAdapterProvider implements Provider<MoshiHolder> {
  public final BillboardComponent component;

  public JsonAdapterProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final MoshiHolder get() {
    return Preconditions.checkNotNull(component.moshiHolder());
  }
}
