/*
 * Holds a flat snapshot of a Tapsell native banner's id, text and image URL fields, with a
 * Moshi-generated JSON adapter.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass
import ir.tapsell.sdk.nativeads.TapsellNativeBanner

@JsonClass(generateAdapter = true)
data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,

    val iconUrl: String?,
    val callToActionText: String?,

    val portraitImageUrl: String?,
    val landscapeImageUrl: String?
) {

    companion object {
        /**
         * Copies each banner field by position in declaration order, so reordering the constructor
         * parameters would silently swap values; every field is nullable, so missing banner values
         * stay null.
         */
        fun fromBanner(legacyBanner: TapsellNativeBanner): LegacyNativeBannerContent {
            return LegacyNativeBannerContent(
                legacyBanner.adId,
                legacyBanner.title,
                legacyBanner.description,
                legacyBanner.iconUrl,
                legacyBanner.callToActionText,
                legacyBanner.portraitImageUrl,
                legacyBanner.landscapeImageUrl
            )
        }
    }
}
