/*
 * Provides the listeners handed to adapters when an ad is shown, each built on
 * AbstractImpressionTracker from the fill info, the app's listener and the report manager.
 * Full-screen listeners keep the last completion state an adapter passes to onAdFinished.
 * onAdClosed then adds a Closed impression report built from the fill info, the config and the
 * device time, and posts an AdEventDispatch carrying that state to the UI thread. onAdFinished
 * must come before onAdClosed for its state to be reported. Banner and native listeners only add
 * their ad type's listener interface to the tracker.
 */
package adapter

import adnetwork.request.AbstractImpressionTracker
import adnetwork.request.AdEventDispatch
import ads.AdEventListener
import app.adapter.AdListener
import app.core.runtime.runOnUiThread
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.getConfigIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import state.AdCompletionState
import util.Durations

/**
 * A full-screen ad's show listener: keeps the completion state the adapter tells and reports it
 * with the close.
 */
internal abstract class ClosableShowListener(
    info: AdFillInfo,
    private val events: AdEventListener,
    reportManager: ReportManager,
) : AbstractImpressionTracker(info, events, reportManager), AdListener.Fullscreen {
    /**
     * UNKNOWN until an adapter calls onAdFinished; a later call overwrites an earlier one.
     */
    private var completionState = AdCompletionState.UNKNOWN

    override fun onAdFinished(completionState: AdCompletionState) {
        this.completionState = completionState
    }

    override fun onAdClosed() {
        reportManager.addReport(
            Report.Impression.Closed(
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
                completionState = completionState,
                time = Durations.now(),
            )
        )
        // The app's listener is notified on the UI thread only after the report has been added.
        runOnUiThread(AdEventDispatch(events, completionState))
    }
}

internal class FullscreenShowListener(
    info: AdFillInfo,
    listener: AdEventListener,
    reportManager: ReportManager,
) : ClosableShowListener(info, listener, reportManager), AdListener.Interstitial

/**
 * Unlike the other listeners, this one takes an ads.AdListener rather than an AdEventListener.
 */
internal class BannerShowListener(
    info: AdFillInfo,
    listener: ads.AdListener,
    reportManager: ReportManager,
) : AbstractImpressionTracker(info, listener, reportManager), AdListener.Banner

internal class NativeShowListener(
    info: AdFillInfo,
    listener: AdEventListener,
    reportManager: ReportManager,
) : AbstractImpressionTracker(info, listener, reportManager), AdListener.Native
