/*
 * Dagger factory for ElementListeners: each get() pulls an AdStateNotifier from notifierProvider
 * and passes it to a new ElementListeners, so two calls never return the same instance.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import billboard.element.ElementListeners;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

/**
 * Builds a new ElementListeners on every get().
 */
public final class ElementListenersProvider implements Factory<ElementListeners> {
  public final Provider<AdStateNotifier> notifierProvider;

  public ElementListenersProvider(Provider<AdStateNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }
  @Override
  public final ElementListeners get() {
    return new ElementListeners(notifierProvider.get());
  }
}
