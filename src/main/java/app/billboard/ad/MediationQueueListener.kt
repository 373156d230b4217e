package app.billboard.ad

import app.load.AdErrorListener
import java.util.LinkedList

// Each load result is matched to the next pending mediation request id, in order.
internal class MediationQueueListener(
        private val mediationRequestIds: LinkedList<String>,
        private val callback: AdLoadListener
) : AdErrorListener {
    override fun onError(message: String) {
        // Results beyond the queued ids are dropped; e.g. ids [a, b] with loaded(x), error(m),
        // loaded(y) give a→x, b failed, y ignored.
        val id = mediationRequestIds.poll()
        if (id != null) {
            callback.onAdFailed(id, message)
        }
    }

    override fun onLoaded(adId: String) {
        val id = mediationRequestIds.poll()
        if (id != null) {
            callback.onAdLoaded(id, adId)
        }
    }
}
