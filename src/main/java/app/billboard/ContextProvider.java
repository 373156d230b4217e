/*
 * Hands out the Android Context from the core component, reading it anew on every get(). A null
 * context throws NullPointerException instead of being returned.
 */
package app.billboard;

import android.content.Context;
import core.BillboardComponent;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Provider {
  public final BillboardComponent component;

  public ContextProvider(BillboardComponent component) {
    this.component = component;
  }

  @Override
  public final Context get() {
    return Preconditions.checkNotNull(component.context());
  }
}
