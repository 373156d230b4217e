/*
 * Turns a finished fill request into a Report.Fill and adds it to the report manager. Request id,
 * zone, config, connection type and waterfall id come from the result's static info. Network,
 * sub-network, latency and waterfall responses come from the result itself, and device time is
 * read when the callback runs.
 */
package adnetwork.request

import ads.request.FillStatus
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * Records the outcome of a fill request as a fill report.
 */
internal class FillReportCallback(
    private val reportManager: ReportManager
) : (RequestResult) -> Unit {

    /**
     * The status is FILLED only when result.filled is true; every other outcome is reported as
     * FAILURE.
     */
    override fun invoke(result: RequestResult) = reportManager.addReport(
        Report.Fill(
            requestId = result.staticInfo.requestId,
            zoneId = result.staticInfo.zoneId,
            configId = result.staticInfo.sdkConfigId,
            connectionType = result.staticInfo.connectionType,
            adNetwork = result.filledNetwork,
            subNetwork = result.filledSubNetwork,
            requestResponseLatency = result.responseLatency,
            waterfallId = result.staticInfo.waterfallId,
            fillResponses = result.waterfallResult,
            result = if (result.filled) FillStatus.FILLED else FillStatus.FAILURE,
            deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()
        )
    )
}
