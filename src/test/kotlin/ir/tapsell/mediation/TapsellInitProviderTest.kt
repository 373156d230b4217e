/*
 * Starts the SDK by having Robolectric create TapsellInitProvider after meta-data has been written
 * into the app's package info. Each test then checks the component registry, the logger targets or
 * WorkManager's unique work. Before each test, reflection resets the once-per-process start flag
 * and clears both registry maps, LogcatLogger targets are removed, and WorkManager is rebuilt on
 * an executor that runs tasks inline. After each test, the init and network executors are drained
 * before WorkManager is closed, so no background step touches a closed WorkManager.
 */
package ir.tapsell.mediation

import testing.TestWorkManager

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import app.core.runtime.LogcatLogger
import app.core.runtime.SdkExecutors
import core.BillboardComponent
import logging.LogManager
import mediation.init.ComponentInitializer
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The SDK starts from the manifest's provider with the app key from the app's meta-data. */
@RunWith(RobolectricTestRunner::class)
class TapsellInitProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun resetStart() {
        // The start runs once per process; these tests each start it anew.
        ComponentInitializer::class.java.getDeclaredField("initialized")
            .apply { isAccessible = true }.setBoolean(null, false)
        listOf("componentsByClass", "componentsByName").forEach {
            (ComponentRegistry::class.java.getDeclaredField(it)
                .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        // Removing every LogcatLogger here lets appKeyInManifestRegistersTheComponents show that
        // the start itself adds one back.
        LogManager.logger.targets().removeAll { it is LogcatLogger }
        // Runs each task on the calling thread, so WorkManager's internal tasks need no background
        // thread of their own.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun close() {
        // The start's background work ends before WorkManager goes.
        SdkExecutors.initExecutor.submit {}.get()
        // Each submit-and-get waits for an empty task, so earlier work queued on that executor has
        // been picked up first. The init executor is drained before the network one.
        SdkExecutors.networkExecutor.submit {}.get()
        TestWorkManager.close(context)
    }

    private fun startWith(vararg metaData: Pair<String, Any>) {
        val bundle = Bundle()
        // Booleans go in with putBoolean, which AUTO_INIT needs. Every other value is stored as
        // its toString text.
        metaData.forEach { (key, value) ->
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        // Replaces the whole meta-data bundle of this package's ApplicationInfo, so keys from a
        // previous test never carry over.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData = bundle
        // Robolectric creates the provider under this authority and calls its onCreate. The
        // assertions that follow rely on the start having run from there with the meta-data above.
        Robolectric.setupContentProvider(
            TapsellInitProvider::class.java,
            "ir.tapsell.mediation.billboard.tapsellmediationinitprovider",
        )
    }

    /**
     * Returns null when Core was never registered, which the two failure tests assert.
     */
    private fun core() = ComponentRegistry.findComponent(BillboardComponent::class.java)

    @Test
    fun appKeyInManifestRegistersTheComponents() {
        val key = "123e4567-e89b-12d3-a456-426614174000"
        startWith("ir.tapsell.mediation.APPLICATION_KEY" to key)

        // containsAll allows more components than the five listed. The set is printed in the
        // failure message.
        val registered = ComponentRegistry.componentsByName.keys
        assertTrue("$registered", registered.containsAll(listOf("Core", "Sentry", "Clock", "Session", "Mediator")))
        assertEquals(AppId(key), ComponentRegistry.mediationAppKey)
        assertTrue(LogManager.logger.targets().any { it is LogcatLogger })
        // Once WorkManager is confirmed, the start schedules the user-id fetch (no user id yet).
        SdkExecutors.initExecutor.submit {}.get()
        // The init executor is drained just above, so the scheduling step has run before the
        // unique work is read. Exactly one entry is expected, still ENQUEUED.
        assertEquals(
            listOf(WorkInfo.State.ENQUEUED),
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("tapsell_user_id_fetch_one_time_task").get().map { it.state },
        )
    }

    @Test
    fun malformedAppKeyStopsCoreAndIsLogged() {
        startWith("ir.tapsell.mediation.APPLICATION_KEY" to "not-an-app-key")

        // A malformed key leaves Core unregistered, and an error mentioning "Invalid mediation app
        // key" is logged under the "Tapsell" tag.
        assertNull(core())
        assertTrue(ShadowLog.getLogsForTag("Tapsell").any {
            it.type == Log.ERROR && it.msg?.contains("Invalid mediation app key") == true
        })
    }

    @Test
    fun autoInitFalseStartsNothing() {
        // AUTO_INIT is passed as a Boolean, so startWith stores it with putBoolean.
        startWith(
            "ir.tapsell.mediation.APPLICATION_KEY" to "123e4567-e89b-12d3-a456-426614174000",
            "ir.tapsell.mediation.AUTO_INIT" to false,
        )

        // With AUTO_INIT false the valid key is ignored: Core is absent and componentsByName stays
        // completely empty.
        assertNull(core())
        assertTrue(ComponentRegistry.componentsByName.isEmpty())
    }
}
