package app.billboard.ad

import app.view.NativeAdContainer

/**
 * Overwrites any view already stored for adId with the container's current view.
 */
internal class StoreViewAction(
    private val adController: NativeAdAdapter,
    private val adId: String,
    private val adInstance: NativeAdContainer
) : () -> Unit {
    override fun invoke() {
        adController.views[adId] = adInstance.view
    }
}
