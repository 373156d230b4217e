/*
 * Sends the stored callback reports of the billboard's CallbackReportQueue to the event service in
 * chunks, with one enqueued call per chunk. The chunk size comes from the billboard config key
 * callbackReportRequestChunkCount and defaults to 300. A CompletionGate sized to the number of
 * chunks collects each chunk's outcome and hands the final result to the RetryHandler through
 * RetryOnResultCallback. When storage is empty, the task reports success at once.
 */
package ir.tapsell.mediation.billboard.tasks

import component.AdInjector
import android.content.Context
import androidx.work.WorkerParameters
import app.advertising.CompletionGate
import app.billboard.BillboardAction
import app.billboard.RemoveAdsAction
import billboard.ReportFailureAction
import app.billboard.ReportFailureHandler
import app.billboard.ResponseBodyHandler
import app.billboard.RetryOnResultCallback
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueueCall
import logging.LogManager
import tasks.RetryHandler

class CallbackReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, workerParameters) {

    override fun execute(result: RetryHandler) {
        val billboard = ComponentRegistry.findComponent(
            AdInjector::class.java
        ) ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")

        val reporter = billboard.callbackReportQueue()
        if (reporter.reportStorage.isNotEmpty()) {
            // With 650 stored reports and the default of 300, chunked gives sizes 300, 300 and 50,
            // so there are three requests and a gate of three. chunked needs a positive size, so a
            // value of zero or less throws.
            val chunkSize = reporter.billboardConfig.getInt("callbackReportRequestChunkCount", 300)
            val chunks = reporter.reportStorage.chunked(chunkSize)
            // The result is delivered once every chunk has reported back
            val callback = CompletionGate(chunks.size).apply {
                whenComplete(RetryOnResultCallback(result))
            }

            // The index tells the gate which chunk a success or failure belongs to.
            chunks.forEachIndexed { index, reports ->
                val onSuccess = RemoveAdsAction(reporter, reports, callback, index)
                val reportFailureHandler = ReportFailureAction(callback, index)

                LogManager.log.i(
                    BillboardNames.billboard,
                    BillboardNames.event,
                    "Sending callback reports",
                    "Count" to reports.size,
                    "Reports" to reports
                )

                val networkCourier = reporter.networkCourier
                enqueueCall(
                    networkCourier.eventService.reportCallbacks(reports),
                    ResponseBodyHandler(BillboardAction(reports, onSuccess)),
                    ReportFailureHandler(reportFailureHandler)
                )
            }
            // Returns without calling result; the gate's callback delivers the outcome once every
            // chunk's call has finished.
            return
        }
        result.success()
    }

}
