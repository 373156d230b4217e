package adnetwork.request

import adapter.MediationCallbacks
import ads.AdFailureListener
import ads.AdListener
import app.core.runtime.runOnUiThread as runOnMain
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

abstract class AbstractImpressionTracker(
  fillInfo: AdFillInfo,
  open val listener: AdListener?,
  reportManager: ReportManager
) : AbstractAdReportHandler(fillInfo, listener, reportManager), MediationCallbacks {
  /**
   * Building a tracker sends the Initial impression report, once per instance.
   */
  init {
    reportManager.report(
      Report.Impression.Initial(
        id = fillInfo.id,
        zoneId = fillInfo.zoneId,
        configId = fillInfo.configId,
        sessionConnectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetworkInfo = fillInfo.adNetworkInfo,
        optionalId = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        reportTime = reportManager.clock.now()
      )
    )
  }

  /**
   * Failures go to the same listener that receives impression and click events.
   */
  override val failureListener: AdFailureListener?
    get() = listener

  override fun onVerified() {
    reportManager.report(
      Report.Impression.Verified(
        id = fillInfo.id,
        zoneId = fillInfo.zoneId,
        configId = fillInfo.configId,
        sessionConnectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetworkInfo = fillInfo.adNetworkInfo,
        optionalId = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        reportTime = reportManager.clock.now()
      )
    )
    // The Verified report is always sent, on the calling thread, even with a null listener. Only
    // the listener callback is posted to the main thread.
    listener?.run { runOnMain(ImpressionNotifier(this)) }
  }

  override fun onAdClicked() {
    reportManager.report(
      Report.Impression.Clicked(
        id = fillInfo.id,
        zoneId = fillInfo.zoneId,
        configId = fillInfo.configId,
        sessionConnectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
        privacySettings = fillInfo.privacySettings,
        adNetworkInfo = fillInfo.adNetworkInfo,
        optionalId = fillInfo.optionalId,
        requestResponseLatency = fillInfo.requestResponseLatency,
        reportTime = reportManager.clock.now()
      )
    )
    // Like onVerified: Clicked is reported first, and only the listener notification is moved to
    // the main thread.
    listener?.run { runOnMain(AdClickNotifier(this)) }
  }
}
