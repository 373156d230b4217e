/*
 * JSON model of privacy settings: the user consent state, an SDK consent flag and a nullable
 * installation source; the first two are non-null and have no default.
 */
package ir.tapsell.mediation.network.model

import consent.ConsentState

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) internal data class PrivacySettings(
    @Json(name = "userConsentStatus") val userConsentStatus: ConsentState,
    @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
    @Json(name = "installationSource") val installationSource: String?
)
