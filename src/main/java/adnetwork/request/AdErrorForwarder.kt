package adnetwork.request

import mediator.Mediator

/**
 * Passes the code and message to the bridge as an error.
 */
internal class AdErrorForwarder(private val mediator: Mediator, private val errorCode: String, private val errorMessage: String) :
    () -> Unit {
    override fun invoke() {
        mediator.bridgeHandler.reportFailedShow(errorCode, errorMessage)
    }
}
