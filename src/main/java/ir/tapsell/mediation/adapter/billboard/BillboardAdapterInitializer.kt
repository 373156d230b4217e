package ir.tapsell.mediation.adapter.billboard

import app.billboard.ad.BannerAdAdapter
import app.billboard.ad.NativeAdAdapter
import app.billboard.ad.InterstitialAdAdapter
import adapters.BillboardAdapterComponentImpl
import adapters.RewardedAdAdapter
import ads.AdType
import registry.AdapterRegistry

class BillboardAdapterInitializer : AbstractBillboardInitializer() {
    /**
     * component must be the BillboardAdapterComponentImpl that buildComponent returns, and each provider must
     * yield the adapter type it is cast to; otherwise registration throws ClassCastException.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.forNetwork(adNetwork)
            .register(AdType.REWARDED, (component as BillboardAdapterComponentImpl).rewardedAdapterProvider.get() as RewardedAdAdapter)
            .register(AdType.INTERSTITIAL, (component as BillboardAdapterComponentImpl).interstitialAdapterProvider.get() as InterstitialAdAdapter)
            .register(AdType.BANNER, (component as BillboardAdapterComponentImpl).bannerAdapterProvider.get() as BannerAdAdapter)
            .register(AdType.NATIVE, (component as BillboardAdapterComponentImpl).nativeAdapterProvider.get() as NativeAdAdapter)
    }
}
