package ir.tapsell.mediation.adapter.billboard

import app.billboard.ad.BannerAdAdapter
import app.billboard.ad.ImageDownloadTask
import app.billboard.ad.InterstitialAdAdapter
import adapters.RequestTagMatcher
import adapters.RewardedAdAdapter
import ads.AdType
import registry.AdapterRegistry

class BillboardAdapterInitializer : AbstractBillboardInitializer() {
    /**
     * component must be the RequestTagMatcher that buildComponent returns, and each provider must
     * yield the adapter type it is cast to; otherwise registration throws ClassCastException.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.forNetwork(adNetwork)
            .register(AdType.REWARDED, (component as RequestTagMatcher).rewardedAdapterProvider.get() as RewardedAdAdapter)
            .register(AdType.INTERSTITIAL, (component as RequestTagMatcher).interstitialAdapterProvider.get() as InterstitialAdAdapter)
            .register(AdType.BANNER, (component as RequestTagMatcher).bannerAdapterProvider.get() as BannerAdAdapter)
            .register(AdType.NATIVE, (component as RequestTagMatcher).nativeAdapterProvider.get() as ImageDownloadTask)
    }
}
