/*
 * Dagger factory that assembles an ElementRenderer from a context and a trigger scheduler, each
 * taken from its own provider.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;

/**
 * Builds a new ElementRenderer on every get().
 */
public final class TimingPresenterProvider implements Factory<ElementRenderer> {
  public final Provider<Context> contextProvider;
  public final Provider<TriggerScheduler> timingProvider;

  public TimingPresenterProvider(Provider<Context> contextProvider, Provider<TriggerScheduler> timingProvider) {
    this.contextProvider = contextProvider;
    this.timingProvider = timingProvider;
  }
  @Override
  public final ElementRenderer get() {
    // Both providers are asked again on each call, so their own scoping decides whether renderers
    // share a context or a scheduler.
    return new ElementRenderer(contextProvider.get(), timingProvider.get());
  }
}
