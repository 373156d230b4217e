package app.billboard.ad

import ir.tapsell.mediation.billboard.ad.load.AdStore as AdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ads.billboard.AdBoardRegistry as OnboardAdsHolder

/**
 * Groups the holders, notifier and resolver so they are passed as one dependency.
 */
internal class AdsHolderBundle(
    val adsHolder: AdsHolder,
    val onboardAdsHolder: OnboardAdsHolder,
    val stateNotifier: AdStateNotifier,
    val nativeAdResolver: NativeAdResolver
)
