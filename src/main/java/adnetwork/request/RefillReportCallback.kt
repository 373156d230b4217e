/*
 * Turns refill info into a Report.Refill and adds it to the report manager. The config id comes
 * from the manager's SDK config, and device time is read when the callback runs.
 */
package adnetwork.request

import ads.request.FillStatus
import util.millis
import ir.tapsell.mediation.core.sdkConfigId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * Records the outcome of a refill as a refill report.
 */
internal class RefillReportCallback(
    private val reportManager: ReportManager
) : (RefillInfo) -> Unit {

    /**
     * Latency is the sum of all response latencies in milliseconds, with a missing latency counted
     * as 0; responses of 120 ms, none and 80 ms give 200 ms. The status is FILLED only when
     * info.filled is true.
     */
    override fun invoke(info: RefillInfo) = reportManager.addReport(
        Report.Refill(
            requestId = info.requestId,
            zoneId = info.zoneId,
            configId = reportManager.tapsellConfig.sdkConfigId(),
            connectionType = info.connectionType,
            adNetwork = info.filledNetwork,
            subNetwork = info.filledSubNetwork,
            requestResponseLatency = info.response.fold(0L) { acc, next ->
                acc + (next.latency?.toMillis() ?: 0L)
            }.millis(),
            fillResponse = info.response,
            result = if (info.filled) FillStatus.FILLED else FillStatus.FAILURE,
            deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()
        )
    )
}
