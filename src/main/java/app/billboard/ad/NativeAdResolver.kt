package app.billboard.ad

import billboard.element.BillboardElement
import billboard.element.BillboardElement as NativeAd

internal class NativeAdResolver {
    private val resolvedAds = mutableMapOf<String, Any?>()

    companion object {
        // Returns null when no element has the tag, or when the first matching element is not a
        // NativeAd, even if a later one is.
        internal fun findNativeAd(mediationRequestId: String, data: List<BillboardElement>): NativeAd? {
            return data.firstOrNull { it.tag == mediationRequestId } as? NativeAd
        }
    }
}
