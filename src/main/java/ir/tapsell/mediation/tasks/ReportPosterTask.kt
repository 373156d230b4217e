/*
 * Sends stored reports in batches and ties the task's outcome to every batch finishing. Reports
 * are split into chunks of the configured size, and one CompletionGate counts those chunks. Each
 * chunk is posted with its index, so its success callback removes exactly that chunk's reports and
 * its failure callback marks that slot on the gate. When the gate completes, ReportRetryCallback
 * reports to the RetryHandler. With no stored reports the task completes at once without any
 * request.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.advertising.CompletionGate
import app.core.runtime.ComponentRegistry as ServiceRegistry
import logging.LogManager
import mediator.Mediator
import tasks.RetryHandler
import adnetwork.request.ReportBatchFailureAction
import adnetwork.request.RemoveReportsCallback
import adnetwork.request.ReportBatchSendAction
import adnetwork.request.ReportFailureHandler
import adnetwork.request.ReportRetryCallback
import adnetwork.request.ResponseBodyAction
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueueCall
import ir.tapsell.mediation.report.ReportManager
import util.Durations

internal class ReportPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("Report", context, workerParameters) {


    lateinit var reportManager: ReportManager

    override fun execute(result: RetryHandler) {

        ServiceRegistry.findComponent(Mediator::class.java)?.attachReportTask(this)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")


        if (reportManager.reports.isNotEmpty()) {
            // Chunk size comes from config, default 5; 12 reports give chunks of 5, 5 and 2 and a
            // gate of 3. A configured size of zero or less makes chunked throw
            // IllegalArgumentException.
            val chunkedList = reportManager.reports.chunked(
                reportManager.tapsellConfig.getInt(
                    "mediationReportRequestChunkCount",
                    5
                )
            )

            // The completion callback is registered before any batch is enqueued; inside the
            // second apply, this is the gate itself, which the per-batch callbacks receive.
            CompletionGate(chunkedList.size).apply {
                whenComplete(ReportRetryCallback(result))
            }.apply {
                chunkedList.forEachIndexed { index, it ->
                    val success = RemoveReportsCallback(reportManager, it, this, index)
                    val failure = ReportBatchFailureAction(this, index)

                    // Serializing the chunk to JSON here only measures its size for the log; the
                    // request sends the list itself.
                    LogManager.logger.info(
                        MediatorNames.mediatorName,
                        MediatorNames.reportName,
                        "Sending reports",
                        "Count" to it.groupBy { it::class.simpleName }.mapValues { it.value.size },
                        "Reports" to it,
                        "Size" to reportManager.storedReportAdapter.value.toJson(it).length
                    )

                    val courier = reportManager.networkCourier
                    // Both clocks and the time settings come from one reading per batch.
                    val timeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()
                    val deviceTime = timeInfo.deviceTime
                    val trustedClockTime = timeInfo.trustedClockTime
                    val timezone = timeInfo.timezone
                    val autoTimeZone = timeInfo.autoTimeZone
                    val autoTime = timeInfo.autoTime
                    val onSuccess = ReportBatchSendAction(it, success)
                    val onFailure = ReportFailureHandler(failure)

                    // Durations.now() is read at enqueue time, separately from the device time
                    // reading above.
                    enqueueCall(
                        courier.api.sendReport(
                            Durations.now(),
                            deviceTime,
                            trustedClockTime,
                            timezone,
                            autoTimeZone,
                            autoTime,
                            it
                        ),
                        ResponseBodyAction(onSuccess),
                        onFailure
                    )
                }
            }
        } else {
            result.complete()
        }


    }

}
