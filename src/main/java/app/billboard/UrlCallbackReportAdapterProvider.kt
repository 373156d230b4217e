/*
 * Supplies the Moshi adapter for UrlCallbackReport as a function that can be passed to lazy.
 */
package app.billboard

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiHolder

class UrlCallbackReportAdapterProvider(
    private val moshi: MoshiHolder
) : () -> JsonAdapter<UrlCallbackReport> {
    /**
     * Runs once per lazy delegate, on first access.
     */
    override fun invoke(): JsonAdapter<UrlCallbackReport> =
        moshi.adapter(UrlCallbackReport::class.java)
}
