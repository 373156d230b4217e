/*
 * Creates the legacy network's four adapters eagerly, as soon as the component is constructed.
 */
package adapters

import legacy.BannerAdapter
import legacy.InterstitialAdProvider
import legacy.NativeAdapter
import legacy.RewardedAdProvider

/**
 * The legacy network's ad adapters, one per ad type.
 */
class LegacyComponentImpl : LegacyComponent {
    val rewardedAdapter = RewardedAdProvider()
    val interstitialAdapter = InterstitialAdProvider()
    val bannerAdapter = BannerAdapter()
    /**
     * ComponentHolder.coreComponent must already be set, because its context is read here.
     */
    val nativeAdapterFactory = NativeAdapter(ComponentHolder.coreComponent.context())
}
