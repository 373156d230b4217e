/*
 * A deferred failure report: running it records this chunk's index as failed on the shared gate.
 */
package billboard

import app.advertising.CompletionGate

/**
 * Marks chunk [index] as failed on the poster's [gate] (CompletionGate.addFailed), so the gate
 * completes with a retry.
 */
internal class ReportFailureAction(
    private val gate: CompletionGate,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        gate.addFailed(index)
    }
}
