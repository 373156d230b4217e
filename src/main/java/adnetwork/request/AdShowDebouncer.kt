package adnetwork.request

import reactive.ActionQueue
import reactive.subscribeEach as subscribe
import logging.LogManager as Logging
import app.core.runtime.SdkConfig
import util.millis
import ir.tapsell.mediation.MediatorNames

/**
 * Debounces repeated show requests for the same ad id.
 */
internal class AdShowDebouncer(
    public val showHandler: ShowHandler,
    private val tapsellConfig: SdkConfig
) {
    /**
     * One queue per ad id; entries are never removed, so later shows of an id reuse it.
     */
    internal val debounceMap: MutableMap<String, ActionQueue<Boolean>> = mutableMapOf()

    fun showAd(id: String, showTask: (Boolean) -> Unit) {
        Logging.logger.debug(MediatorNames.mediator, MediatorNames.show, "Ad show was invoked.")
        if (!debounceMap.containsKey(id)) {
            debounceMap[id] = ActionQueue()
            debounceMap[id]?.debounce(
                tapsellConfig.getDuration("adShowDebounceTime", 300L.millis())
            )?.run {
                // Only the first showTask for an id is subscribed; later calls just emit, and
                // their showTask is unused.
                subscribe(onNext = RemoveThenNotifyAction(this@AdShowDebouncer, id, showTask))
            }
        }

        // Repeated emits within the debounce time (default 300 ms) are debounced into one
        // RemoveThenNotifyAction.
        debounceMap[id]?.emit(true)
    }
}
