/*
 * Sends fill info to the listener stored under its request id on the UI thread, removing that
 * listener so it is notified at most once.
 */
package adnetwork.request

import ads.request.AdRequestHandler
import app.core.runtime.runOnUiThread as runOnUi
import ir.tapsell.mediation.ad.AdFillInfo

internal class FillInfoConsumer(private val owner: AdRequestHandler) : (AdFillInfo) -> Unit {
    override fun invoke(fillInfo: AdFillInfo) {
        val listener = owner.pendingListeners.remove(fillInfo.requestId)
        listener?.let { runOnUi(AdFillNotifier(it, fillInfo)) }
    }
}
