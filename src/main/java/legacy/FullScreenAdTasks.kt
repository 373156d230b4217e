/*
 * Tasks that turn the older SDK's answer to a load into mediator callbacks, keeping the ids of a
 * fill in the provider's map.
 */
package legacy

import ads.request.MediationListener
import logging.LogManager

/** A fill: the ad is kept under its request id, then the mediator hears of it. */
class FullScreenAdAvailableTask(
    private val adId: String?,
    private val provider: FullScreenAdProvider,
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val zoneId: String,
) : () -> Unit {
    override fun invoke() {
        // Without an ad id there is nothing to show later, so the fill counts as a failure.
        if (adId == null) {
            listener.onFailed(mediationRequestId, "The filled ad has no id.", emptyList())
            return
        }
        // Stored before onLoaded, so a show made from inside that callback finds the entry.
        provider.ads[mediationRequestId] = zoneId to adId
        listener.onLoaded(mediationRequestId, emptyList())
    }
}

class FullScreenAdErrorTask(
    private val provider: FullScreenAdProvider,
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val message: String?,
) : () -> Unit {
    override fun invoke() {
        LogManager.log(LegacyConstants.TAG, "${provider.getType()} ad failed to load", "Message" to message)
        // A null message is logged as it is, then replaced for the listener.
        listener.onFailed(mediationRequestId, message ?: "Unknown error", emptyList())
    }
}
