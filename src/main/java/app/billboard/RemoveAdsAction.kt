/*
 * Completion step for one batch of callback reports: it deletes that batch from the owner's report
 * storage, then marks the batch's index as completed in the gate.
 */
package app.billboard

import app.advertising.CompletionGate
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

internal class RemoveAdsAction internal constructor(
    private val owner: CallbackReportQueue,
    private val ads: List<UrlCallbackReport>,
    private val scheduler: CompletionGate,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        owner.reportStorage.removeAll(ads)
        // Completion is marked only after the removal call, so the gate hears about this batch
        // once its delete has been requested.
        scheduler.addCompleted(index)
    }
}
