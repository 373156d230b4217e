/*
 * Runs TaskScheduler against the real WorkManager that TestWorkManager installs. The tests check
 * three things: that nothing is enqueued until CoreLifecycle's core queue is flushed, that a retry
 * on the last allowed attempt ends FAILED while one with attempts left is enqueued again, and that
 * the spec's existing-work policy decides whether rescheduling keeps or replaces work. The specs
 * are small WorkSpec and PeriodicWorkSpec subclasses, each naming one of three worker classes. The
 * retrying coroutine task counts its reportFailure calls in the shared counter reported.
 */
package scheduling

import testing.TestWorkManager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.runtime.CoreLifecycle
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.RetryHandler
import util.Duration
import util.Durations

/** Background work on real WorkManager 2.8.1: specs scheduled through TaskScheduler. */
@RunWith(RobolectricTestRunner::class)
class TaskSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A fresh lifecycle per test; its core queue holds scheduled work until a test flushes it by
     * hand.
     */
    private val coreLifecycle = CoreLifecycle()
    private val scheduler = TaskScheduler(context, coreLifecycle)
    /**
     * A getter, so each use looks up the instance installed in setUp instead of one captured when
     * the test object was built.
     */
    private val workManager get() = WorkManager.getInstance(context)

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        // reported lives in the companion object and outlives each test, so it is zeroed here.
        reported = 0
    }

    @After
    fun close() {
        TestWorkManager.close(context)
    }

    @Test
    fun specRunsItsWorkerOnlyOnceWorkManagerIsConfirmed() {
        scheduler.schedule(TestSpec("succeeding", SucceedingTask::class))
        assertTrue(infos("succeeding").isEmpty())

        coreLifecycle.flushCoreQueue()

        val info = TestWorkManager.awaitWork(context, "succeeding")
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The unique name and the worker class name are the work's only tags.
        assertEquals(setOf("succeeding", SucceedingTask::class.java.name), info.tags)
    }

    @Test
    fun retryAtTheLastAttemptEndsAsFailure() {
        // Flushed first, so each schedule call below enqueues at once.
        coreLifecycle.flushCoreQueue()
        scheduler.schedule(TestSpec("basic-last", RetryingTask::class, maxAttempts = 1))
        scheduler.schedule(TestSpec("coroutine-last", RetryingCoroutineTask::class, maxAttempts = 1))
        scheduler.schedule(TestSpec("basic-more", RetryingTask::class, maxAttempts = 2))

        // With maxAttempts 1 the first run is also the last, so retry() ends in FAILED.
        assertEquals(WorkInfo.State.FAILED, TestWorkManager.awaitWork(context, "basic-last").state)
        assertEquals(WorkInfo.State.FAILED, TestWorkManager.awaitWork(context, "coroutine-last").state)
        // Only RetryingCoroutineTask increments reported, and coroutine-last failed once.
        assertEquals(1, reported)
        // With two attempts the first retry is honoured, so after one run the work is ENQUEUED
        // again.
        val retried = TestWorkManager.awaitWork(context, "basic-more") { it.runAttemptCount == 1 }
        assertEquals(WorkInfo.State.ENQUEUED, retried.state)
    }

    @Test
    fun uniqueWorkHonoursTheSpecPolicy() {
        coreLifecycle.flushCoreQueue()
        // The hour's delay keeps the first works from running, so the second round finds them
        // still enqueued and only the policy decides what happens.
        val delay = Durations.hours(1)
        val keep = TestSpec("kept", SucceedingTask::class, existingWorkPolicy = ExistingWorkPolicy.KEEP, initialDelay = delay)
        val replace = TestSpec("replaced", SucceedingTask::class, existingWorkPolicy = ExistingWorkPolicy.REPLACE, initialDelay = delay)
        val periodicKeep = TestPeriodicSpec("periodic")
        val scheduleAll = { scheduler.schedule(keep); scheduler.schedule(replace); scheduler.schedule(periodicKeep) }
        scheduleAll()
        val kept = infos("kept").single().id
        val replaced = infos("replaced").single().id
        val periodic = infos("periodic").single().id

        scheduleAll()

        assertEquals(listOf(kept), infos("kept").map { it.id })
        // REPLACE put a new work with a new id in place of the first.
        assertNotEquals(replaced, infos("replaced").single().id)
        assertEquals(listOf(periodic), infos("periodic").map { it.id })
    }

    private fun infos(name: String): List<WorkInfo> = workManager.getWorkInfosForUniqueWork(name).get()

    class TestSpec(
        override val taskName: String,
        override val workerClass: KClass<*>,
        override val maxAttempts: Int = 3,
        override val existingWorkPolicy: ExistingWorkPolicy? = null,
        override val initialDelay: Duration? = null,
    ) : WorkSpec() {
        // Work needs a connected network, which TestWorkManager.install provides by marking the
        // active network validated.
        override val networkType = NetworkType.CONNECTED
        override val backoffPolicy = BackoffPolicy.LINEAR
    }

    class TestPeriodicSpec(override val taskName: String) : PeriodicWorkSpec() {
        override val workerClass = SucceedingTask::class
        override val networkType = NetworkType.CONNECTED
        override val backoffPolicy = BackoffPolicy.EXPONENTIAL
        override val maxAttempts = 5
        override val initialDelay = Durations.hours(1)
        override val repeatInterval = Durations.hours(1)
        override val flexInterval = Durations.minutes(5)
        override val existingWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
    }

    class SucceedingTask(context: Context, params: WorkerParameters) : BasicTapsellTask("Succeeding", context, params) {
        override fun execute(result: RetryHandler) = result.success()
    }

    class RetryingTask(context: Context, params: WorkerParameters) : BasicTapsellTask("Retrying", context, params) {
        override fun execute(result: RetryHandler) = result.retry()
    }

    class RetryingCoroutineTask(context: Context, params: WorkerParameters) :
        CoroutineTapsellTask("RetryingCoroutine", context, params) {
        override suspend fun perform(): Result = Result.Retry

        override fun reportFailure() {
            reported++
        }
    }

    companion object {
        /**
         * Volatile, since tasks increment it on WorkManager's background threads while the test
         * thread reads it.
         */
        @Volatile
        var reported = 0
    }
}
