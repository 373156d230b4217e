package adnetwork.request

import mediator.Mediator

internal class AdEventAction(
    private val mediator: Mediator,
    private val adId: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        // Reports the failed show of the ad, with its message.
        mediator.bridgeHandler.reportFailedShow(adId, message)
    }
}
