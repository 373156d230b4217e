/*
 * Groups the ad store, board registry, state notifier and native resolver so they can be passed
 * around as one value.
 */
package app.billboard.ad

import ir.tapsell.mediation.billboard.ad.load.AdStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ads.billboard.AdBoardRegistry

internal class AdsHolderBundle(
    val adsHolder: AdStore,
    val onboardAdsHolder: AdBoardRegistry,
    val stateNotifier: AdStateNotifier,
    val nativeAdResolver: NativeAdResolver
)
