/*
 * Stores the container's view in the native adapter's views map under the ad id, replacing any
 * earlier entry.
 */
package app.billboard.ad

import nativead.NativeAdView

internal class StoreViewAction(
    private val adController: NativeAdAdapter,
    private val adId: String,
    private val container: NativeAdView
) : () -> Unit {
    override fun invoke() {
        adController.views[adId] = container.view
    }
}
