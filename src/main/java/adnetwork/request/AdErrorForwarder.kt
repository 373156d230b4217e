/*
 * Reports a failed show of the given ad and message to the bridge handler.
 */
package adnetwork.request

import mediator.Mediator

internal class AdErrorForwarder(private val mediator: Mediator, private val adId: String, private val message: String) :
    () -> Unit {
    override fun invoke() {
        mediator.bridgeHandler.reportFailedShow(adId, message)
    }
}
