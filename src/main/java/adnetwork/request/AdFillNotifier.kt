/*
 * When invoked, tells the request listener that the ad with this fill info's id was filled.
 */
package adnetwork.request

import ads.request.AdRequestListener
import ir.tapsell.mediation.ad.AdFillInfo

internal class AdFillNotifier(
    private val listener: AdRequestListener,
    private val fillInfo: AdFillInfo
) : () -> Unit {
    override fun invoke() {
        listener.onAdFilled(fillInfo.id)
    }
}
