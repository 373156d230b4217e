package adnetwork.request

import mediator.Mediator

internal class AdEventAction(
    private val scope: Mediator,
    private val first: String,
    private val second: String
) : () -> Unit {
    override fun invoke() {
        // Passes both strings to reportEvent in the order given.
        scope.bridgeHandler.reportFailedShow(first, second)
    }
}
