/*
 * Removes the listener stored under the result's request id and reports the result to it on the UI
 * thread; a repeated id finds no listener and is dropped.
 */
package adnetwork.request

import ads.request.AdRequestHandler
import app.core.runtime.runOnUiThread as runOnUi

internal class RequestResultHandler(private val requestManager: AdRequestHandler) : (RequestResult) -> Unit {
    override fun invoke(requestResult: RequestResult) {
        val listener = requestManager.pendingListeners.remove(requestResult.staticInfo.requestId)
        listener?.let { runOnUi(ReportResultTask(it, requestResult)) }
    }
}
