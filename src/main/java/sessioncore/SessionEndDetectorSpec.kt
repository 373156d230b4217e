/*
 * Scheduled through TaskScheduler as unique work under taskName.
 */
package sessioncore

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import scheduling.WorkSpec
import util.Durations

/**
 * The session-end check, due once the app stayed in the background for 30 s; each new background
 * replaces the waiting one.
 */
internal object SessionEndDetectorSpec : WorkSpec() {
    override val taskName = "tapsell_session_end_detector_task"
    override val workerClass = SessionEndDetectorTask::class
    override val networkType = NetworkType.CONNECTED
    override val backoffPolicy = BackoffPolicy.EXPONENTIAL
    /**
     * One attempt, so a retry request ends the work as failed.
     */
    override val maxAttempts = 1
    override val initialDelay = Durations.seconds(30)
    /**
     * Re-enqueueing restarts the wait, e.g. backgrounded at 0 s, back at 10 s, backgrounded at 20
     * s: the check comes due at 50 s.
     */
    override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
}
