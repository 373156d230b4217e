package adnetwork.request

import app.core.runtime.runOnUiThread as postListenerCall
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getConfigIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import listeners.AdFailureListener
import listeners.AdListener
import reporting.AdReportListener

/**
 * Handles most common operations related to ad [AdReportListener].
 * This class creates reports and notifies the listener on [onReportFailed].
 *
 * @see AdReportListener
 * */
internal abstract class AbstractAdReportHandler(
    val fillInfo: AdFillInfo,
    val listener: AdListener,
    val reporter: ReportManager,
) : AdReportListener {

    /**
     * The failure report is added before the listener hears about it.
     */
    override fun onReportFailed(message: String) {
        // Each report carries current device time info and the config identifier.
        reporter.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.zoneId,
                fillInfo.adId,
                getConfigIdentifier(reporter.tapsellConfig),
                fillInfo.adType,
                fillInfo.adNetwork,
                fillInfo.networkZoneId,
                fillInfo.fillDuration,
                reporter.deviceTimeProvider.getDeviceTimeInfo(),
                message,
            )
        )
        // With no failure listener, only the report is recorded.
        getFailureListener()?.run {
            // onFailure is delivered through postListenerCall rather than called directly.
            postListenerCall {
                onFailure(message)
            }
        }
    }

    abstract fun getFailureListener(): AdFailureListener?
}
