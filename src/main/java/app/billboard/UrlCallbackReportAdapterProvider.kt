package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiHolder

/**
 * Used as a lazy initializer, so moshi is asked for the adapter only on first use.
 */
class UrlCallbackReportAdapterProvider(
    private val moshi: MoshiHolder
) : () -> j8.h_2<UrlCallbackReport> {
    override fun invoke(): j8.h_2<UrlCallbackReport> =
        moshi.adapter(UrlCallbackReport::class.java)
}
