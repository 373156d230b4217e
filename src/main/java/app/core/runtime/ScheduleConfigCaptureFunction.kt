/*
 * Turns periodic config capture on or off according to the current configuration.
 */
package app.core.runtime

import ir.tapsell.mediation.core.getConfigCaptureInterval
import ir.tapsell.mediation.core.isConfigCaptureEnabled

internal class ScheduleConfigCaptureFunction(
    private val dependencies: ConfigFetchDependencies,
) : () -> Unit {
    override fun invoke() {
        with(dependencies) {
            val enabled = tapsellConfig.isConfigCaptureEnabled
            if (enabled) {
                val interval = tapsellConfig.getConfigCaptureInterval()
                // The periodic fetch is scheduled at the interval taken from the configuration.
                taskScheduler.schedule(ConfigFetchSpec(interval))
            } else {
                // When capture is disabled, the task is cancelled by its name, which stops any
                // periodic fetch scheduled earlier.
                taskScheduler.cancelByName("tapsell_config_fetch_task")
            }
        }
    }
}
