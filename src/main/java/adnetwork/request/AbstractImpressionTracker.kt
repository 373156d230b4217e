/*
 * Records an ad's impression life cycle with the report manager and forwards impression and click
 * events to the optional listener. Building the tracker adds an Initial report, and the
 * onAdImpression and onAdClicked callbacks add Verified and Clicked reports. Each report is built
 * from the inherited fill info plus the current config id, connection type, device time and
 * Durations.now(). Reports are added on the calling thread, and only the listener call is moved to
 * the main thread.
 */
package adnetwork.request

import adapter.MediationCallbacks
import ads.AdFailureListener
import ads.AdListener
import app.core.runtime.runOnUiThread as runOnMain
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.getConfigIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import util.Durations

internal abstract class AbstractImpressionTracker(
  fillInfo: AdFillInfo,
  listener: AdListener?,
  val reportManager: ReportManager
) : AbstractAdReportHandler(fillInfo, listener, reportManager), MediationCallbacks {
  /**
   * Runs during construction, so the Initial report is added before any Verified or Clicked report
   * from this tracker.
   */
  init {
    reportManager.addReport(
      Report.Impression.Initial(
        requestId = fillInfo.id,
        waterfallId = fillInfo.waterfallId,
        zoneId = fillInfo.zoneId,
        configId = getConfigIdentifier(reportManager.tapsellConfig),
        connectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetwork = fillInfo.adNetworkInfo,
        subNetwork = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo(),
        time = Durations.now()
      )
    )
  }

  /**
   * Returns the same listener, so failure callbacks reach it as well; the result is null when no
   * listener was given.
   */
  override fun getFailureListener(): AdFailureListener? =
    listener

  override fun onAdImpression() {
    reportManager.addReport(
      Report.Impression.Verified(
        requestId = fillInfo.id,
        waterfallId = fillInfo.waterfallId,
        zoneId = fillInfo.zoneId,
        configId = getConfigIdentifier(reportManager.tapsellConfig),
        connectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetwork = fillInfo.adNetworkInfo,
        subNetwork = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo(),
        time = Durations.now()
      )
    )
    // With no listener nothing is posted; otherwise ImpressionNotifier calls onImpression on the
    // main thread after the Verified report has been added.
    listener?.run { runOnMain(ImpressionNotifier(this)) }
  }

  override fun onAdClicked() {
    reportManager.addReport(
      Report.Impression.Clicked(
        requestId = fillInfo.id,
        waterfallId = fillInfo.waterfallId,
        zoneId = fillInfo.zoneId,
        configId = getConfigIdentifier(reportManager.tapsellConfig),
        connectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetwork = fillInfo.adNetworkInfo,
        subNetwork = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo(),
        time = Durations.now()
      )
    )
    // Like onAdImpression: Clicked is reported first, and only the listener notification is moved to
    // the main thread.
    listener?.run { runOnMain(AdClickNotifier(this)) }
  }
}
