/*
 * Runs the core's user-id and config-fetch workers through a test WorkManager against the test
 * server, then checks what they requested and stored. setUp installs the WorkManager, fixes the
 * Android ID, points apiBaseUrl at the server, sets its app key and registers the core. It then
 * adds a config-fetched callback that counts calls and flushes the core queue. The user-id worker
 * leads on to the one-time config fetch, which is awaited by its unique work name. The server and
 * the WorkManager are closed after each test.
 */
package ir.tapsell.mediation.core.tasks

import testing.TestWorkManager

import android.content.Context
import android.provider.Settings
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import app.core.runtime.OneTimeConfigFetchSpec
import core.BillboardComponent
import ir.tapsell.mediation.core.CoreComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** The core's config and user-id workers, run by WorkManager against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CoreNetworkTasksTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private lateinit var core: CoreComponentImpl
    /**
     * Incremented by the lifecycle callback registered in setUp, and each test reads it after its
     * worker has run.
     */
    private var configFetchedCalls = 0

    @Before
    fun setUp() {
        // Installed first, before the core is built or any work is enqueued.
        TestWorkManager.install(context)
        // Gives Settings.Secure a fixed Android ID before the core is created.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")

        core = CoreComponentImpl(context)
        core.sdkConfig().update(mutableMapOf("apiBaseUrl" to server.baseUrl))
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        // The callback is registered before flushCoreQueue is called.
        core.coreLifecycle().register { configFetchedCalls++ }
        core.coreLifecycle().flushCoreQueue()
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun userIdIsStoredAndSentAsHeaderAfterwards() {
        // REPLACE drops any earlier work of the same name, so exactly one run is awaited.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "user-id", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(UserIdRequestTask::class.java),
        )

        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "user-id").state)
        val userId = core.userIdStore().currentUserId()!!
        // single fails if the worker posted user info more than once.
        val userInfo = server.requests.single { it.path == "/api/v1/user/info" }
        assertEquals("POST", userInfo.method)
        assertTrue(userInfo.bodyText.contains("\"deviceOs\":\"Android\""))
        // The id is not yet known when user info is requested, so that request has no user-id
        // header.
        assertNull(userInfo.header("user-id"))
        // The stored id schedules the config fetch, which carries it and merges it into the config.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "tapsell_one_time_config_fetch_task").state)
        // The config request made after the id was stored carries it as user-id, and the fetch
        // also merges it into sdkConfig under "userId".
        assertEquals(userId, server.requests.single { it.path == "/api/v1/sdk-config" }.header("user-id"))
        assertEquals(userId, core.sdkConfig().getString("userId", ""))
    }

    @Test
    fun fetchedConfigLandsInSdkConfig() {
        // Schedules only the fetch, through the core scheduler, without the user-id worker.
        core.taskScheduler().scheduleOneTime(OneTimeConfigFetchSpec)

        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "tapsell_one_time_config_fetch_task").state)
        // logLevel is expected as "DEBUG" after the fetch, and the "" default shows when the key
        // is absent.
        assertEquals("DEBUG", core.sdkConfig().getString("logLevel", ""))
        assertEquals(1, configFetchedCalls)
    }

    @Test
    fun rejectedFetchLeavesConfigAndRetries() {
        // Overrides the key set in setUp before scheduling, and the test expects the server to
        // refuse this fetch.
        ComponentRegistry.mediationAppKey = AppId("00000000-0000-4000-8000-000000000000")
        core.taskScheduler().scheduleOneTime(OneTimeConfigFetchSpec)

        // Back to ENQUEUED after its first run: a retry.
        TestWorkManager.awaitWork(context, "tapsell_one_time_config_fetch_task") { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
        // logLevel stays at its "" default because nothing was merged.
        assertEquals("", core.sdkConfig().getString("logLevel", ""))
        assertEquals(1, configFetchedCalls)
    }
}
