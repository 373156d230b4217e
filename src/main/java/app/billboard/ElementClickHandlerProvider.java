/*
 * Dagger factory for the element click handler, pairing the element listeners with the state
 * notifier.
 */
package app.billboard;

import dagger.internal.Factory;
import javax.inject.Provider;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import billboard.element.ElementListeners;

/**
 * Builds a new ElementClickHandler on every get(). Its listeners and notifier are whatever their
 * providers return at that moment.
 */
public final class ElementClickHandlerProvider implements Factory<ElementClickHandler> {
  public final Provider<ElementListeners> listenersProvider;

  public final Provider<AdStateNotifier> notifierProvider;

  public ElementClickHandlerProvider(Provider<ElementListeners> listenersProvider,
      Provider<AdStateNotifier> notifierProvider) {
    this.listenersProvider = listenersProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final ElementClickHandler get() {
    // Listeners come first, matching the handler's constructor; both are fetched on every call, so
    // their scoping decides whether handlers share them.
    return new ElementClickHandler(listenersProvider.get(), notifierProvider.get());
  }
}
