/*
 * Fixed WorkManager settings for the event posting job, where only the retry count varies. The job
 * needs a network connection and retries with exponential backoff from a 30 second base. It is
 * enqueued as unique work that keeps any copy already pending.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import kotlin.reflect.KClass
import scheduling.WorkSpec
import util.Duration
import util.Durations.seconds

/**
 * Represents the task options to be scheduled for the event posting.
 */
class EventPosterTaskOptions(private val retryCount: Int) : WorkSpec() {
    override val taskName: String get() {
        return TAG_EVENT_POSTER_WORK
    }

    override val workerClass: KClass<*> get() {
        return EventPosterTask::class
    }

    /**
     * The caller's retry count is used unchanged as the attempt limit.
     */
    override val maxAttempts: Int get() {
        return retryCount
    }

    override val backoffDelay: Duration get() {
        return seconds(30L)
    }

    override val networkType: NetworkType get() {
        return NetworkType.CONNECTED
    }

    override val backoffPolicy: BackoffPolicy get() {
        return BackoffPolicy.EXPONENTIAL
    }

    /**
     * KEEP leaves an already queued job with this name in place and drops the new request.
     */
    override val existingWorkPolicy: ExistingWorkPolicy get() {
        return ExistingWorkPolicy.KEEP
    }

    /**
     * Equality and the hash use only retryCount, because every other setting is constant, so two
     * options with the same count are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventPosterTaskOptions) {
            return false
        }
        return retryCount == other.retryCount
    }

    override fun hashCode(): Int {
        return retryCount.hashCode()
    }

    override fun toString(): String {
        return "Options(retryCount=$retryCount)"
    }

    companion object {
        private const val TAG_EVENT_POSTER_WORK: String =
            "tapsell_billboard_event_poster_task"
    }
}
