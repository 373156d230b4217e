/*
 * Adapts Tapsell request callbacks for native ads into mediation tasks run by runTask. An
 * available ad sends the adapter, request id, original request, adId and listener forward
 * together. An error sends only the listener, request id and message. Unlike the full-screen
 * request listener, adId and message are non-null here.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.sdk.TapsellAdRequestListener
import legacy.NativeAdAvailableTask
import legacy.NativeAdErrorTask
import legacy.NativeAdapter
import ads.request.NativeAdNetworkRequest
import ads.request.MediationListener
import app.core.runtime.executeNetwork as runTask

class NativeAdRequestListener(
    private val adapter: NativeAdapter,
    private val mediationRequestId: String,
    private val request: NativeAdNetworkRequest,
    private val listener: MediationListener
) : TapsellAdRequestListener() {

    /**
     * The request travels with adId into the available task.
     */
    override fun onAdAvailable(adId: String) {
        runTask(
            NativeAdAvailableTask(
                adapter,
                mediationRequestId,
                request,
                adId,
                listener
            )
        )
    }

    /**
     * The error task gets neither the adapter nor the request, only what is needed to report the
     * failure.
     */
    override fun onError(message: String) {
        runTask(NativeAdErrorTask(listener, mediationRequestId, message))
    }
}
