/*
 * Forms one node of a fill tree: each response may nest its sub-networks' responses, built the
 * same way. JSON fields that are left out take their defaults, so a bare name reads as IDLE.
 */
package ir.tapsell.mediation.ad.request

import ads.request.FillStatus
import com.squareup.moshi.JsonClass
import util.Duration

/**
 * One network's answer to a request, as fill reports carry it. A sub-network's response names the
 * sub-network, so [subNetworkId] is its [name].
 */
@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: FillStatus = FillStatus.IDLE,
    val duration: Duration? = null,
    val message: String? = null,
    val subNetworks: List<AdNetworkFillResponse> = emptyList(),
) {
    val subNetworkId: String get() = name

    val latency: Duration? get() = duration
}
