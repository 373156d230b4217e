/*
 * Stores seven fill reports through the initialized mediator's report manager, runs
 * ReportPosterTask once and inspects what reached /api/v1/report. The test server starts with a
 * temp data file holding an app key, and TestComponents registers the core against it before
 * MediatorInitializer runs. After a successful run, every post carries time and timezone headers
 * and the stored reports are gone.
 */
package ir.tapsell.mediation.report

import testing.TestComponents
import testing.TestWorkManager

import adnetwork.request.NetworkType
import ads.request.FillStatus
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.tasks.ReportPosterTask
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import util.Durations

/** Stored fill reports are posted by ReportPosterTask in chunks with the time headers, then dropped. */
@RunWith(RobolectricTestRunner::class)
class ReportPosterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The temp file is written during field initialisation, before the server on the next line
     * starts with it.
     */
    private val dataFile = File.createTempFile("reports", ".json").apply {
        writeText("""{"app": {"key": "6a0b9c1d-2e3f-4a5b-8c7d-9e0f1a2b3c4d"}}""")
    }
    private val server = StandInServer.start(dataFile)
    private val initializer = MediatorInitializer()

    @Before
    fun setUp() {
        TestWorkManager.install(context)

        // The core is registered before the initializer runs.
        TestComponents.registerCore(context, server)
        initializer.initialize(context)
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun fillReportsArePostedInChunksWithTimeHeaders() {
        val reportManager = initializer.reportManager.get()
        // The reports differ only in requestId, and each one takes the current device time info
        // from the manager's provider.
        repeat(7) {
            reportManager.addReport(
                Report.Fill(
                    requestId = "request-$it", zoneId = "zone", configId = "config",
                    connectionType = NetworkType.Wifi, adNetwork = AdNetwork.Tapsell, subNetwork = null,
                    requestResponseLatency = Durations.millis(120), waterfallId = "waterfall",
                    fillResponses = emptyList(), result = FillStatus.FILLED,
                    deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo(),
                )
            )
        }
        // REPLACE keeps a single run under the name "reports", so awaitWork tracks this run.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "reports", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(ReportPosterTask::class.java),
        )
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "reports").state)

        // The chunk sizes are sorted before comparing, so the result does not depend on which
        // chunk arrived first.
        val posts = server.requests.filter { it.path == "/api/v1/report" }
        // Default chunk size 5: seven reports go as 5 + 2 (the chunks are sent concurrently).
        assertEquals(listOf(2, 5), posts.map { (it.json() as List<*>).size }.sorted())
        posts.forEach { assertNotNull(it.header("time")); assertNotNull(it.header("timezone")) }
        // posts[0] may be either chunk, but every report is a Fill, so its first entry is labelled
        // "FILL" either way.
        assertEquals("FILL", ((posts[0].json() as List<*>)[0] as Map<*, *>)["type"])
        // After a successful run the manager holds no reports.
        assertTrue(reportManager.reports.isEmpty())
    }
}
