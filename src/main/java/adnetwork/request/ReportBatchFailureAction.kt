/*
 * A callable that records one retry index as failed on a completion gate.
 */
package adnetwork.request

import app.advertising.CompletionGate

/**
 * Invoking this always marks retryIndex on the gate as failed.
 */
internal class ReportBatchFailureAction(
    val scheduler: CompletionGate,
    val retryIndex: Int,
) : () -> Unit {

    override fun invoke() {
        scheduler.addFailed(retryIndex)
    }
}
