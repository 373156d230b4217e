/*
 * Extends the shared closable show listener with the reward step: a reward produces a rewarded
 * impression report and then a completion event for the app.
 */
package app.core.adapter

import adapter.ClosableShowListener
import adnetwork.request.AdCompletionAction
import app.adapter.AdListener
import app.core.runtime.runOnUiThread
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.getConfigIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import util.Durations

/**
 * The rewarded ad's show listener.
 */
internal class ShowCallback(
    info: AdFillInfo,
    private val events: ads.AdListener.AdShowListener,
    reportManager: ReportManager,
) : ClosableShowListener(info, events, reportManager), AdListener.Rewarded {
    override fun onRewarded() {
        // Fill details come from this show's fill info, the config id and connection type from the
        // current SDK config, and the time fields are taken when the reward arrives.
        reportManager.addReport(
            Report.Impression.Rewarded(
                requestId = fillInfo.id,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = getConfigIdentifier(reportManager.tapsellConfig),
                connectionType = LogSettings.connectionTypeOf(reportManager.tapsellConfig),
                privacySettings = fillInfo.privacySettings,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetworkId,
                requestResponseLatency = fillInfo.fillDuration,
                deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo(),
                time = Durations.now(),
            )
        )
        // The app's completion event goes out on the UI thread, only after the report has been
        // added.
        runOnUiThread(AdCompletionAction(events))
    }
}
