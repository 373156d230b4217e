package app.core.runtime

import util.Duration

/**
 * Ticks on the default (timer) executor while its tag stays the one it was started with.
 */
internal class PeriodicTimer(
    val interval: Duration,
) {
    val executor = ThreadPools.defaultExecutor()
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
