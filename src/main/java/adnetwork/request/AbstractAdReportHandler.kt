/*
 * Base for ad report listeners that handles an ad failure in two steps: it records a
 * failed-impression report, then forwards the failure message to an optional listener. The report
 * is built from the fill info given at construction, plus the reporter's config identifier, the
 * device time info and the current time. A subclass chooses the failure listener by implementing
 * getFailureListener.
 */
package adnetwork.request

import app.core.runtime.runOnUiThread as postListenerCall
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getConfigIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ads.AdFailureListener
import ads.AdListener
import app.adapter.AdListener as AdReportListener
import util.Durations

/**
 * Handles most common operations related to ad [AdReportListener].
 * This class creates reports and notifies the listener on [onAdFailed].
 *
 * @see AdReportListener
 * */
internal abstract class AbstractAdReportHandler(
    val fillInfo: AdFillInfo,
    val listener: AdListener?,
    val reporter: ReportManager,
) : AdReportListener {

    override fun onAdFailed(message: String) {
        reporter.addReport(
            Report.Impression.Failed(
                requestId = fillInfo.requestId,
                zoneId = fillInfo.zoneId,
                waterfallId = fillInfo.waterfallId,
                configId = getConfigIdentifier(reporter.tapsellConfig),
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.networkZoneId,
                requestResponseLatency = fillInfo.fillDuration,
                deviceTimeInfo = reporter.deviceTimeProvider.getDeviceTimeInfo(),
                message = message,
                time = Durations.now(),
            )
        )
        // The report is added before the listener is looked up. A null listener skips only the
        // callback, never the report, and the callback goes through postListenerCall rather than
        // being called directly on this thread.
        getFailureListener()?.run {
            postListenerCall {
                onAdFailed(message)
            }
        }
    }

    abstract fun getFailureListener(): AdFailureListener?
}
