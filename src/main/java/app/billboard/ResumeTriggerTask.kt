/*
 * Reverses PauseTriggerTask: it takes the token's paused entry, records it again as scheduled with
 * its remaining time, and arms a timer. Without a paused entry nothing happens.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import util.Durations

// Schedules a paused task again with the time it had left.
class ResumeTriggerTask(
    private val scheduler: TriggerScheduler,
    private val token: String,
) : () -> Unit {
    override fun invoke() {
        val stateFullScheduler = scheduler.stateFullScheduler
        // Example: paused with 300 ms left and resumed at time 5000, the task is recorded as
        // created at 5000 with delay 300 and fires at about 5300.
        val paused = stateFullScheduler.pausedTasks.remove(token) ?: return
        val remain = paused.remainedTime
        val block = paused.todo
        // Clear any pending entry first so no older task stays alongside the new one.
        stateFullScheduler.removePending(token)
        // A fresh creation time with the remaining delay lets a later pause recompute time left.
        stateFullScheduler.scheduledTasks[token] =
            ScheduledTask(todo = block, delay = remain, triggerTime = Durations.now())
        stateFullScheduler.schedule(token, remain, TriggerTask(stateFullScheduler, token))
    }
}
