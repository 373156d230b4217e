/*
 * A callable that schedules the ad networks config request through the owner's task scheduler, if
 * the owner's config allows it.
 */
package adnetwork.request

import ir.tapsell.mediation.core.getLogConfig

internal class FetchEnabledNetworksAction(
    val owner: EnabledAdNetworksHandler,
) : () -> Unit {

    override fun invoke() {
        // Config requests are scheduled only while the log config is not disabled.
        if (!getLogConfig(owner.tapsellConfig).isDisabled) {
            with(owner.taskScheduler) {
                // Nothing here waits for the scheduled request or reads its outcome.
                schedule(AdNetworksConfigRequestSpec)
            }
        }
    }
}
