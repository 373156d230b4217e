package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import util.Durations
import adnetwork.request.Pending as PendingState

class WaterfallState(
    val states: ArrayList<AdNetworkState>,
) {
    /**
     * Captured once at construction, so it marks when this waterfall was created.
     */
    val startTime = Durations.now()
    var exhausted = false

    /** A network named more than once (e.g. two Unknown ones) is found at its pending entry. */
    fun findState(adNetwork: AdNetwork): AdNetworkState? {
        return states.firstOrNull { it.adNetwork == adNetwork && it.state is PendingState }
            ?: states.find { it.adNetwork == adNetwork }
    }

    /** Done when nothing is pending and either the waterfall is exhausted or no network is left idle. */
    fun isDone(): Boolean {
        return states.none { it.state is PendingState } && (exhausted || states.none { it.state is IdleState })
    }

    /** Marks the first idle network as pending and returns it. */
    fun claimNextAdNetwork(): AdNetwork? {
        // Networks are claimed in list order, so the order of states is the waterfall priority.
        states.firstOrNull { it.state is IdleState }?.let {
            if (it.state is IdleState) {
                it.state = PendingState(Durations.now())
            }
            return it.adNetwork
        }
        return null
    }
}
