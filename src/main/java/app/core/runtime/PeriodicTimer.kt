package app.core.runtime

import app.core.runtime.ThreadPools as SdkExecutors
import util.Duration

/**
 * The cast requires the default executor to be a NamedScheduledExecutor.
 */
internal class PeriodicTimer(
    val interval: Duration,
) {
    val executor = SdkExecutors.defaultExecutor() as NamedScheduledExecutor
    var tag: String? = null
    var pendingAction: (() -> Unit)? = null

    companion object {
        fun tick(
            timer: PeriodicTimer,
            tag: String,
        ) {
            // Only keeps ticking while the timer is still bound to the same tag
            if (timer.tag == tag) {
                // Runs the pending action, then reschedules; changing or clearing tag stops the
                // loop at the next tick.
                timer.pendingAction?.invoke()
                timer.executor.scheduleDelayed(timer.interval, TimerTickAction(timer, tag))
            }
        }
    }
}
