/*
 * A step invoked as a function that finishes a native banner. It records the banner with
 * TapsellNativeBannerManager, stores the listener under the request id in the adapter, and then
 * delivers the banner's content to the adapter's sink.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import app.adapter.AdListener
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import legacy.NativeAdInfo
import legacy.NativeAdapter

class NativeBannerRegistrationTask(
    private val adapter: NativeAdapter,
    private val nativeAdInfo: NativeAdInfo,
    private val requestId: String,
    private val listener: AdListener.Native,
    private val nativeBanner: TapsellNativeBanner
) : () -> Unit {

    override fun invoke() {
        // The zone and ad ids come from nativeAdInfo rather than from the banner object.
        TapsellNativeBannerManager.recordTapsellPlusDoing(
            adapter.context, nativeAdInfo.zoneId, nativeAdInfo.adId
        )
        // Remember the listener of this request before handing out the content
        adapter.listeners.byRequestId.put(requestId, listener)
        // The sink receives a new LegacyNativeBannerContent built from the banner's fields, not
        // the TapsellNativeBanner itself.
        adapter.sink.deliver(requestId, LegacyNativeBannerContent.fromBanner(nativeBanner))
    }
}
