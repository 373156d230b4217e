/*
 * Drives two Robolectric activities through the lifecycle listener that SessionInitializer
 * registers, then checks SessionEndDetectorTask by running it directly. The first run happens
 * while an activity is still in the foreground, when nothing may be posted. The second run happens
 * after the app goes to the background, when the task posts the activity flow and the summed
 * duration to the session end endpoint. Going to the background enqueues the unique end-detector
 * work, which the test checks but never lets WorkManager run. After sending, the provider's
 * activity list is empty and its session is marked ended.
 */
package ir.tapsell.mediation.session

import testing.TestWorkManager

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import core.BillboardComponent
import ir.tapsell.mediation.core.CoreComponentImpl
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sentrycore.SentryComponent
import server.StandInServer

/** Activities are tracked in order; going to the background schedules the end check, which sends them. */
@RunWith(RobolectricTestRunner::class)
class SessionInitializerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private val initializer = SessionInitializer()

    /**
     * Empty activity classes whose simple names appear in the posted flow.
     */
    class FirstActivity : Activity()

    class SecondActivity : Activity()

    @Before
    fun setUp() {
        TestWorkManager.install(context)
    }

    /**
     * Removes the listener that initialize registered on the application, so it stops tracking
     * activities once this test ends.
     */
    @After
    fun tearDown() {
        (context as Application).unregisterActivityLifecycleCallbacks(initializer.lifecycleListener)
        TestWorkManager.close(context)
        server.stop()
    }

    @Test
    fun backgroundSendsTheSessionFlowAndItsSummedDuration() {
        val core = CoreComponentImpl(context)
        core.sdkConfig().update(mutableMapOf("apiBaseUrl" to server.baseUrl))
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        // The Sentry component is registered alongside the core before initialize runs.
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        initializer.initialize(context)

        val first = Robolectric.buildActivity(FirstActivity::class.java).setup()
        // Each 30 ms sleep falls while one activity is resumed, giving each activity a duration of
        // at least 30.
        Thread.sleep(30)
        // first is paused before second starts and stopped only after second is up, in the order
        // of a normal activity switch.
        first.pause()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        first.stop()
        Thread.sleep(30)
        // In the foreground the check sends nothing.
        runEndDetector()
        assertTrue(server.requests.none { it.path == END })

        second.pause().stop()
        // The enqueued end-detector work is checked after the core queue has been flushed.
        core.coreLifecycle().flushCoreQueue()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("tapsell_session_end_detector_task").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        // The durations are copied before the check runs, because the check empties the activity
        // list.
        val durations = initializer.sessionProvider.activities.map { it.duration }
        runEndDetector()

        val event = server.requests.single { it.path == END }.json() as Map<*, *>
        assertEquals(listOf("FirstActivity", "SecondActivity"), event["flow"])
        assertTrue(durations.all { it >= 30 })
        // The posted duration is the sum of the activity durations, read back as a Double: for
        // example, 31 and 30 give 61.0.
        assertEquals(durations.sum().toDouble(), event["duration"])
        assertTrue(initializer.sessionProvider.activities.isEmpty() && initializer.sessionProvider.sessionInfo.ended)
    }

    /**
     * Builds WorkerParameters by hand and calls perform() under runBlocking, so the check runs
     * synchronously instead of through WorkManager. The two updater lambdas return futures that
     * are never completed.
     */
    private fun runEndDetector() {
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
        runBlocking { SessionEndDetectorTask(context, parameters).perform() }
        // The executor is shut down after each run so no worker thread is left running.
        executor.shutdown()
    }

    private companion object {
        const val END = "/api/v1/session/end"
    }
}
