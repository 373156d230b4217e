/*
 * Builds the Tapsell adapter registry from the built component, registering one adapter each for
 * rewarded, interstitial, banner and native ads.
 */
package ir.tapsell.mediation.adapter.billboard

import adapters.BillboardAdapterComponentImpl
import ads.AdType
import registry.AdapterRegistry

class BillboardAdapterInitializer : AbstractBillboardInitializer() {
    /**
     * component must be the BillboardAdapterComponentImpl that buildComponent returns; otherwise
     * registration throws ClassCastException.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        // register calls are chained on the registry for this network, and each provider's get()
        // is called once while the registry is built.
        return AdapterRegistry.forNetwork(adNetwork)
            .register(AdType.REWARDED, (component as BillboardAdapterComponentImpl).rewardedAdapterProvider.get())
            .register(AdType.INTERSTITIAL, (component as BillboardAdapterComponentImpl).interstitialAdapterProvider.get())
            .register(AdType.BANNER, (component as BillboardAdapterComponentImpl).bannerAdapterProvider.get())
            .register(AdType.NATIVE, (component as BillboardAdapterComponentImpl).nativeAdapterProvider.get())
    }
}
