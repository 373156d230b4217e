/*
 * Result holding only a start time. Converting it to a fill response always throws, so each
 * pending entry must be replaced by a settled result before fill responses are built.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import util.Duration

public data class Pending(val startTime: Duration) : AdNetworkResult {
    override fun toFillResponse(name: AdNetwork): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }

    override val errorMessage: String? = null
}
