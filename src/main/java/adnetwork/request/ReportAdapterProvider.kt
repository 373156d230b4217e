/*
 * Callable that, on each invocation, asks the Moshi holder for an adapter for single Report
 * values.
 */
package adnetwork.request

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.report.Report

internal class ReportAdapterProvider(
    val moshi: MoshiHolder,
) : () -> JsonAdapter<Report> {

    override fun invoke(): JsonAdapter<Report> = moshi.adapter(
        Report::class.java
    )
}
