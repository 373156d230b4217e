/*
 * Moves a token's entry from the scheduler's scheduled tasks into pausedTasks. removePending also
 * cancels its timer, so the pending run is dropped while paused. ResumeTriggerTask reverses this
 * using the stored remaining time, and a second pause of the same token replaces the earlier
 * paused entry.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import util.Durations

// Pauses the running task and keeps the time it still had left.
class PauseTriggerTask(
    private val scheduler: TriggerScheduler,
    private val token: String,
) : () -> Unit {
    override fun invoke() {
        val stateFullScheduler = scheduler.stateFullScheduler
        val running = stateFullScheduler.removePending(token)
        // Nothing is paused unless a task was pending for this token.
        if (running != null) {
            // Time left = created + delay - now, e.g. 1000 + 500 - 1200 = 300.
            stateFullScheduler.pausedTasks[token] = PausedTask(
                running.todo,
                running.triggerTime.plus(running.delay).minus(Durations.now())
            )
        }
    }
}
