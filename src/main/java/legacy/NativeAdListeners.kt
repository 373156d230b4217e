/*
 * Sends the SDK's native-ad click, impression and show-failure events to the listener kept under
 * the event's mediation request id, with each call run through runTask. Events whose id has no
 * listener are dropped, and so are events of other types.
 */
package legacy

import app.adapter.AdListener
import events.sdkEvents
import reactive.subscribe
import java.util.concurrent.ConcurrentHashMap
import app.core.runtime.executeNetwork as runTask

/**
 * The listeners of the shown legacy native ads, by mediation request id; the Dart side's native-ad
 * events reach them.
 */
class NativeAdListeners {
    /**
     * A concurrent map, since events look listeners up while NativeAdapter.remove drops entries.
     */
    val byRequestId: MutableMap<String, AdListener.Native> = ConcurrentHashMap()

    init {
        sdkEvents.subscribe { event ->
            when (event) {
                is NativeAdClicked -> byRequestId[event.requestId]?.let { runTask { it.onAdClicked() } }
                is NativeAdImpressed -> byRequestId[event.requestId]?.let { runTask { it.onAdImpression() } }
                is NativeAdImpressionFailed -> byRequestId[event.requestId]?.let {
                    runTask { it.onAdFailed(event.errorMessage ?: "The native ad could not be shown.") }
                }
            }
        }
    }
}
