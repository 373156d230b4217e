/*
 * Dagger factory for the dim overlay controller, taking the context and a timing presenter from
 * their providers.
 */
package app.billboard;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a DimOverlayController and calls adViewProvider again for its second argument.
 */
public final class DimOverlayControllerProvider implements Factory<DimOverlayController> {
  /**
   * The field is declared as Provider<Context> while the constructor takes a ContextProvider, so
   * only get() is relied on.
   */
  public final Provider<Context> contextProvider;

  public final TimingPresenterProvider adViewProvider;

  public DimOverlayControllerProvider(ContextProvider contextProvider,
      TimingPresenterProvider adViewProvider) {
    this.contextProvider = contextProvider;
    this.adViewProvider = adViewProvider;
  }

  @Override
  public final DimOverlayController get() {
    return new DimOverlayController(contextProvider.get(), adViewProvider.get());
  }
}
