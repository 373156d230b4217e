/*
 * A function object that, each time it is invoked, derives log settings from the holder's current
 * config. Unless those settings are disabled, it enqueues one work item through the holder's task
 * scheduler, with the zone id, the request id and the params' string form as input data.
 */
package adnetwork.request

import ir.tapsell.mediation.core.LogSettings
import androidx.work.workDataOf

/**
 * Schedules the waterfall update task for one zone. The zone id is the tag, so each zone's work is
 * tracked separately.
 */
internal class WaterfallUpdateScheduler(
    private val owner: WaterfallHolder,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any?>?
) : () -> Unit {
    override fun invoke() {
        // Read at call time, so the check uses the config as it is then.
        val logSettings = LogSettings.forConfig(owner.tapsellConfig)
        // Nothing is scheduled while the settings derived from the config are disabled.
        if (logSettings.isDisabled()) return
        // Null params are sent as an empty map's string form, so the worker always gets a value.
        owner.taskScheduler.enqueue(
            config = WaterfallUpdateTaskConfig,
            tag = zoneId,
            data = workDataOf(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap<String, Any?>()).toString()
            )
        )
    }
}
