/*
 * Calls a callback URL passed in the worker's input data and, when input flags ask for it, queues
 * a success or failure UrlCallbackReport for the given ad id and tag. perform first fills the
 * reporter and courier from the registered AdInjector, then makes the call. A failed call stores
 * its message in errorMessage and asks for a retry, and reportFailure later puts that message into
 * the failure report.
 */
package ir.tapsell.mediation.billboard.tasks

import component.AdInjector
import android.content.Context
import androidx.work.WorkerParameters
import app.billboard.CallbackReportQueue
import app.billboard.NetworkCourier
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class CallbackCallerTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {
    /**
     * Set by billboard.inject(this) at the start of perform, together with networkCourier.
     */
    lateinit var callbackReporter: CallbackReportQueue

    lateinit var networkCourier: NetworkCourier
    /**
     * Null until a call fails; holds that exception's message for the failure report.
     */
    var errorMessage: String? = null

    override fun reportFailure() {
        // A failure report is sent only when this flag is true, and only if both ad id and tag are
        // present.
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            if (adId == null) return
            val tag = inputData.getString("input-data-tag")
            if (tag == null) return
            callbackReporter.enqueueReport(
                UrlCallbackReport(
                    adId,
                    tag,
                    false,
                    errorMessage
                )
            )
        }
    }

    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        val billboard = ComponentRegistry.getComponentOrThrow(AdInjector::class.java)
        billboard.inject(this)

        val callbackUrl = inputData.getString("input-data-url") ?: return CoroutineTapsellTask.TaskResult.Failure(
            Throwable("Callback URL is not provided")
        )

        val result = networkCourier.callUrl(callbackUrl)
        // Any exception from callUrl yields Retry rather than Failure, so the work can run again.
        result.exceptionOrNull()?.let {
            errorMessage = it.message
            return CoroutineTapsellTask.TaskResult.Retry
        }

        if (inputData.getBoolean(
                "input-data-success-report",
                false
            )
        ) {
            val adId = inputData.getString("input-data-ad-id")
            // A missing ad id or tag still ends as Success; only the report is skipped.
            if (adId == null) return CoroutineTapsellTask.TaskResult.Success
            val tag = inputData.getString("input-data-tag")
            if (tag == null) return CoroutineTapsellTask.TaskResult.Success

            callbackReporter.enqueueReport(
                UrlCallbackReport(
                    adId,
                    tag,
                    true
                )
            )
        }

        return CoroutineTapsellTask.TaskResult.Success
    }
}
