/*
 * Wires the billboard network's four ad adapters from the core component and the ad injector. One
 * load courier and one listener registrar are built when the component is constructed, and every
 * adapter shares them. Each adapter is created on its provider's first get() and reused after
 * that. The native adapter takes a holder bundle over the same board registry, plus a bridge that
 * joins the Flutter channel with the core Moshi instance.
 */
package adapters

import app.billboard.ad.AdLoadCourier
import app.billboard.ad.AdStateListenerRegistrar
import app.billboard.ad.AdsHolderBundle
import app.billboard.ad.BannerAdAdapter
import app.billboard.ad.BillboardNativeAdBridge
import app.billboard.ad.NativeAdAdapter
import app.billboard.ad.InterstitialAdAdapter
import app.billboard.ad.NativeAdResolver
import component.AdInjector
import core.BillboardComponent as CoreComponent
import dagger.internal.DoubleCheck
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge
import javax.inject.Provider

/**
 * The billboard adapter component: one adapter per ad type, each built once, all loading through
 * the billboard component's fetcher and showing through its displayer.
 */
internal class BillboardAdapterComponentImpl(
    core: CoreComponent,
    client: AdInjector,
    boardRegistry: AdapterBoardRegistry,
) : BillboardAdapterComponent {
    /**
     * A single bridge instance, which the native adapter's BillboardNativeAdBridge also uses.
     */
    override val flutterBridge = BillboardFlutterBridge()
    /**
     * All four adapters load through this one courier, which wraps the client's fetcher.
     */
    private val loadCourier = AdLoadCourier(client.adFetcher())
    /**
     * The rewarded, interstitial and banner adapters share this registrar over the same board
     * registry.
     */
    private val registrar = AdStateListenerRegistrar(client.stateNotifier(), boardRegistry)

    /**
     * DoubleCheck.provider memoizes the lambda: the first get() builds the adapter, and later
     * calls return that instance, even across threads.
     */
    val rewardedAdapterProvider: Provider<RewardedAdAdapter> =
        DoubleCheck.provider(Provider { RewardedAdAdapter(loadCourier, client.adDisplayer(), registrar) })
    val interstitialAdapterProvider: Provider<InterstitialAdAdapter> =
        DoubleCheck.provider(Provider { InterstitialAdAdapter(loadCourier, client.adDisplayer(), registrar) })
    val bannerAdapterProvider: Provider<BannerAdAdapter> =
        DoubleCheck.provider(Provider { BannerAdAdapter(loadCourier, client.adDisplayer(), registrar) })
    /**
     * The native adapter takes no displayer or registrar. It gets the client's loader, the shared
     * board registry, the state notifier and its own new resolver.
     */
    val nativeAdapterProvider: Provider<NativeAdAdapter> = DoubleCheck.provider(Provider {
        NativeAdAdapter(
            loadCourier,
            AdsHolderBundle(client.adLoader(), boardRegistry, client.stateNotifier(), NativeAdResolver()),
            BillboardNativeAdBridge(flutterBridge, core.moshi()),
        )
    })
}
