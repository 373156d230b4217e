package adnetwork.request

import ads.request.AdRequestHandler
import app.core.runtime.SdkConfig
import ir.tapsell.mediation.MediatorNames
import java.util.LinkedHashMap
import logging.LogManager as TapsellLogger
import reactive.ActionQueue
import reactive.subscribe
import util.Durations.millis

public class AdRequestManager internal constructor(
    internal val requestHandler: AdRequestHandler,
    internal val tapsellConfig: SdkConfig
) {
    /**
     * One debounced queue per zone id, kept for the manager's lifetime.
     */
    internal val debouncers: LinkedHashMap<String, ActionQueue<Boolean>> = LinkedHashMap()

    internal fun requestAd(zoneId: String, listener: (Boolean) -> Unit) {
        TapsellLogger.debug(
            MediatorNames.mediator,
            MediatorNames.request,
            "Ad request was invoked.",
            "ZoneId" to zoneId
        )
        // Each zone gets its own debounced queue, created on first request
        if (zoneId !in debouncers) {
            debouncers[zoneId] = ActionQueue()
        }
        // Every request subscribes: with the default 300 ms, each request of a burst inside that
        // window is made once, when the window has passed after the last one.
        debouncers[zoneId]?.debounce(tapsellConfig.getTime("adRequestDebounceTime", millis(300L)))?.subscribe(
            onEach = PendingRequestCallback(
                owner = this,
                zoneId = zoneId,
                callback = listener
            )
        )
        // Every call publishes, including the first one that created the queue.
        debouncers[zoneId]?.publish(true)
    }
}
