/*
 * Concrete Legacy initializer whose registry maps the rewarded, interstitial, banner and native ad
 * types to adapters taken from the component.
 */
package ir.tapsell.mediation.adapter.legacy

import adapters.LegacyComponentImpl
import registry.AdapterRegistry
import ads.AdType

class LegacyInitializer : AbstractLegacyInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // Each cast throws ClassCastException if component is not a LegacyComponentImpl.
        return AdapterRegistry.forNetwork(adNetwork)
            .register(AdType.REWARDED, (component as LegacyComponentImpl).rewardedAdapter)
            .register(AdType.INTERSTITIAL, (component as LegacyComponentImpl).interstitialAdapter)
            .register(AdType.BANNER, (component as LegacyComponentImpl).bannerAdapter)
            .register(AdType.NATIVE, (component as LegacyComponentImpl).nativeAdapterFactory)
    }
}
