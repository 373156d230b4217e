/*
 * Stores ad reports in a persisted list and signals each time a new one is added. addReport
 * rejects duplicates. It wipes the whole list once it reaches a configurable cap, logs the report
 * as JSON, appends it, and then emits true on the action queue.
 */
package ir.tapsell.mediation.report

import logging.LogLevel
import logging.LogManager
import logging.ConstantLookup as LogTag
import scheduling.TaskScheduler
import app.core.runtime.PreferenceStore
import app.core.runtime.SdkConfig
import adnetwork.request.AdNetworkConfigFetcher
import adnetwork.request.DeviceTimeProvider
import adnetwork.request.ReportAdapterProvider
import adnetwork.request.ReportListAdapterProvider
import adnetwork.request.RequestStateStore
import reactive.ActionQueue
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.moshi.MoshiHolder

internal class ReportManager(
  val taskScheduler: TaskScheduler,
  val networkCourier: AdNetworkConfigFetcher,
  val tapsellConfig: SdkConfig,
  val requestStateHolder: RequestStateStore,
  val deviceTimeProvider: DeviceTimeProvider,
  moshi: MoshiHolder,
  storage: PreferenceStore
) {
  val storedReportAdapter = lazy(ReportListAdapterProvider(moshi))
  /**
   * The list is persisted under "ad-reports", so pending reports outlive this object. Duplicate
   * detection uses contains, so it follows Report's own equality.
   */
  val reports = storage.createStoredList("ad-reports", Report::class.java)
  /**
   * Gets true after each report is stored; a rejected duplicate emits nothing.
   */
  val subject = ActionQueue<Boolean>()
  private val reportAdapter = lazy(ReportAdapterProvider(moshi))

  fun addReport(report: Report) {
    if (reports.contains(report)) {
      LogManager.logger.warn(
          MediatorNames.primaryTag(),
          MediatorNames.secondaryTag(),
          "Duplicate ad report was provided",
          "report" to reportAdapter.value.toJson(report)
      )
      return
    }
    // The cap falls back to 1500. With 1500 stored, the list is cleared and holds only the new
    // report afterwards. This runs after the duplicate test, so a duplicate never causes a wipe.
    if (reports.size >= tapsellConfig.getInt("maxStoredReportsCount", 1500)) {
      LogManager.logger.warn(
          MediatorNames.primaryTag(),
          MediatorNames.secondaryTag(),
          "Too many reports are already pending. The storage will be wiped out."
      )
      reports.clear()
    }
    LogManager.logger
        .newItem()
        .message("New report was provided")
        .withTags(LogTag.of(MediatorNames.primaryTag()), LogTag.of(MediatorNames.secondaryTag()))
        .withData("report", reportAdapter.value.toJson(report))
        .withLevel(LogLevel.TRACE)
        .log()
    reports.add(report)
    subject.emit(true)
  }
}
