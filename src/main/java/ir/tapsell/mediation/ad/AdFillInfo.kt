/*
 * Carries one filled ad from its adapter into the fill reports. Its nine constructor values are
 * the only stored data. The properties below only re-read them, and privacySettings asks
 * ConsentManager again on every read, so it reflects consent as it is at that moment.
 */
package ir.tapsell.mediation.ad

import adnetwork.request.NetworkType
import ads.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import consent.ConsentManager
import ir.tapsell.mediation.network.model.PrivacySettings
import util.Duration

/**
 * A filled ad: the request it answers ([id], also the id the adapter loaded it under) and the
 * network that filled it. The read-only properties below the constructor are the other names its
 * readers use.
 */
data class AdFillInfo(
    val id: String,
    val zoneId: String,
    val waterfallId: String,
    val adType: AdType,
    val adNetwork: AdNetwork,
    val subNetworkId: String?,
    val fillDuration: Duration,
    val connectionType: NetworkType,
    val adOptions: AdOptions,
) {
    /**
     * These aliases are getters, not stored fields, so the data class's equals, hashCode and copy
     * see only the constructor values.
     */
    val requestId: String get() = id
    val adAdapterId: String get() = id
    val type: AdType get() = adType
    val adNetworkInfo: AdNetwork get() = adNetwork
    /**
     * subNetwork, optionalId and networkZoneId all return subNetworkId, including when it is null.
     */
    val subNetwork: String? get() = subNetworkId
    val optionalId: String? get() = subNetworkId
    val networkZoneId: String? get() = subNetworkId
    val requestResponseLatency: Duration get() = fillDuration
    val options: AdOptions get() = adOptions
    /** The privacy settings as they are now, as the reports take them. */
    internal val privacySettings: PrivacySettings
        get() = PrivacySettings(
            ConsentManager.instance.userConsentStatus(),
            ConsentManager.instance.sdkConsentStatus(),
            ConsentManager.instance.installationSource()
        )
}
