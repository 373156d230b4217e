/*
 * Callable that builds a Moshi adapter for List<Report>. A parameterized type is needed because
 * List::class alone does not carry the Report element type.
 */
package adnetwork.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.report.Report

internal class ReportListAdapterProvider(
    val moshi: MoshiHolder,
) : () -> JsonAdapter<List<Report>> {

    override fun invoke(): JsonAdapter<List<Report>> {
        val type = Types.newParameterizedType(List::class.java, Report::class.java)
        return moshi.adapter(type)
    }
}
