/*
 * Creates a fresh AdStateNotifier on each get(); any sharing comes only from a DoubleCheck wrapper
 * around it.
 */
package app.billboard;

import dagger.internal.Factory;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;

public final class AdStateNotifierFactory implements Factory<AdStateNotifier> {
  @Override
  public final AdStateNotifier get() {
    return new AdStateNotifier();
  }
}
