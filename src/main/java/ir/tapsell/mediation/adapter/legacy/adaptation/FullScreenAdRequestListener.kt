/*
 * Bridges the Tapsell SDK's full-screen ad request callbacks into the mediation layer. Each
 * callback wraps its arguments, with the provider, listener, request id and zone id fixed at
 * construction, in a task object and hands it to runTask instead of acting inline.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.sdk.TapsellAdRequestListener
import legacy.FullScreenAdAvailableTask
import legacy.FullScreenAdErrorTask
import legacy.FullScreenAdProvider
import ads.request.MediationListener
import app.core.runtime.executeNetwork as runTask

class FullScreenAdRequestListener(
    private val provider: FullScreenAdProvider,
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    /**
     * adId is nullable here and is passed through unchecked; zoneId reaches only this available
     * task, not the error task.
     */
    override fun onAdAvailable(adId: String?) {
        runTask(
            FullScreenAdAvailableTask(
                adId,
                provider,
                listener,
                mediationRequestId,
                zoneId
            )
        )
    }

    /**
     * The message may be null and is forwarded as received.
     */
    override fun onError(message: String?) {
        runTask(FullScreenAdErrorTask(provider, listener, mediationRequestId, message))
    }
}
