package adnetwork.request

import listeners.AdListener

internal class AdCompletionAction(
    val listener: AdListener.AdShowListener,
) : () -> Unit {

    /**
     * Delivers completion to the show listener when invoked.
     */
    override fun invoke() {
        listener.onCompleted()
    }
}
