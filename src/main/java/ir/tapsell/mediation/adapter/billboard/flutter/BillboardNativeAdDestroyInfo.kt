/*
 * Moshi-serializable pair of a mediation ad id and an ad id.
 */
package ir.tapsell.mediation.adapter.billboard.flutter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String
)
