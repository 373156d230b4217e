/*
 * Pairs a request id with legacy native banner content; Moshi reads and writes it through
 * NativeShowInfoJsonAdapter.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
