/*
 * Persists URL callback reports in a preference-backed list and logs each one as JSON. Callers add
 * reports through enqueueReport, which checks the cap, appends, then emits on changeSignal so a
 * listener can pick up pending work.
 */
package app.billboard

import reactive.ActionQueue
import logging.LogManager
import app.billboard.BillboardConfigStore as BillboardConfig
import app.core.runtime.PreferenceStore
import scheduling.TaskScheduler
import ir.tapsell.mediation.billboard.BillboardNames.instance as BillboardNames
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiHolder

// Stores pending callback reports and signals each new one; the storage is wiped once it
// reaches the configured maximum.
internal class CallbackReportQueue(
    val taskScheduler: TaskScheduler,
    val networkCourier: NetworkCourier,
    val billboardConfig: BillboardConfig,
    moshi: MoshiHolder,
    storage: PreferenceStore,
) {
    /**
     * Built lazily; in this class it is only used to log each report.
     */
    val reportAdapter by lazy(UrlCallbackReportAdapterProvider(moshi))
    val reportStorage = storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)
    val changeSignal = ActionQueue<Boolean>()

    fun enqueueReport(report: UrlCallbackReport) {
        // The cap defaults to 1500 when the config has none; with 1500 reports stored, the next
        // call clears the list and then adds one, leaving 1.
        if (reportStorage.size >= billboardConfig.getInt("maxStoredCallbackReportsCount", 1500)) {
            val names = BillboardNames
            LogManager.logger.logWarn(
                names.getBillboard(),
                names.getCallback(),
                "Too many callback reports are pending. The storage will be wiped out."
            )
            // All pending reports are dropped, not just the oldest ones.
            reportStorage.clear()
        }
        val names = BillboardNames
        LogManager.logger.logInfo(
            names.getBillboard(),
            names.getCallback(),
            "New callback report was provided",
            "Report" to reportAdapter.toJson(report)
        )
        reportStorage.add(report)
        // Emitted after the add, so a listener reacting to the signal finds the new report already
        // stored.
        changeSignal.emit(true)
    }

}
