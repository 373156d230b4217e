/*
 * Re-reads the config on every run, then either schedules the periodic config fetch at the
 * configured interval or cancels it.
 */
package app.billboard

import util.Durations

internal class ConfigUpdateHandler(private val receiver: BillboardConfigFetcher) : Function0<Unit> {
    override fun invoke() {
        // Disabled by default; when disabled, the periodic fetch is cancelled by name.
        if (receiver.billboardConfig.getBoolean("configUpdateEnabled", false)) {
            // Defaults to one hour when unset.
            val interval = receiver.billboardConfig.getDuration("configUpdateInterval", Durations.hours(1L))
            receiver.taskScheduler.schedule(BillboardConfigFetchSpec(interval))
        } else {
            receiver.taskScheduler.cancel("billboard_config_fetch_task")
        }
    }
}
