/*
 * Defines the report records sent about mediated ad requests: a sealed base holds the fields every
 * report shares, and each subclass adds the data for one kind of event. The kinds are a fill, a
 * refill, a revenue report, and impression stages grouped under an abstract Impression. Concrete
 * subclasses are marked for Moshi's generated JSON adapters. Most constructors default
 * privacySettings to a fresh reading of ConsentManager, time to Durations.zero() and id to a
 * random UUID. Identity comes only from id, so reports are compared and hashed by that string
 * alone.
 */
package ir.tapsell.mediation.report

import consent.ConsentManager
import ads.request.FillStatus
import adnetwork.request.NetworkType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.Duration
import util.Durations
import util.RandomStrings
import state.AdCompletionState

/**
 * Base of every report; being sealed, its direct subclasses are only those in this file. The JSON
 * key for connectionType is "connection" rather than the property name. adNetwork and subNetwork
 * are nullable, so a report can be built before any network is known.
 */
internal sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: NetworkType,
    val privacySettings: PrivacySettings,
    val adNetwork: AdNetwork?,
    val subNetwork: String?,
    val requestResponseLatency: Duration,
    val time: Duration,
    val id: String,
    val deviceTimeInfo: DeviceTimeInfo
) {

    /**
     * Final, so no subclass can add its own equality. Two reports with the same id are equal even
     * if they are different kinds: a Fill and an Impression.Clicked both built with id "x" compare
     * equal, and a HashSet keeps only the first of them.
     */
    final override fun equals(other: Any?): Boolean {
        return other is Report && id == other.id
    }

    /**
     * Matches equals by hashing only id, which keeps hash-based collections consistent with
     * equality for every subclass.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Fill report carries the waterfall id, the per-network fill responses (JSON key "response")
     * and the overall FillStatus. Its defaults are Kotlin default arguments, so they are evaluated
     * on each constructor call that omits them. Consent is therefore read from
     * ConsentManager.instance at construction time, and each such Fill gets a new UUID. Passing
     * privacySettings, time or id explicitly keeps the given values instead.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        val waterfallId: String,
        @Json(name = "response") val fillResponses: List<AdNetworkFillResponse>,
        val result: FillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            ConsentManager.instance.userConsentStatus(),
            ConsentManager.instance.sdkConsentStatus(),
            ConsentManager.instance.installationSource()
        ),
        time: Duration = Durations.zero(),
        id: String = RandomStrings.randomUuid()
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id,
        deviceTimeInfo
    )

    /**
     * Shared parent for impression-stage reports; it adds waterfallId and declares no defaults, so
     * each subclass supplies all values. Its parameter order differs from its subclasses, which
     * take waterfallId second and pass it here positionally after requestResponseLatency.
     * requestId, zoneId, configId and waterfallId are all Strings, so a swapped argument in any
     * forwarding call still compiles and only shows up as wrong data.
     */
    abstract class Impression(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        val waterfallId: String,
        deviceTimeInfo: DeviceTimeInfo,
        time: Duration,
        id: String
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id,
        deviceTimeInfo
    ) {
        // Initial impression report with no fields beyond the shared ones; defaults for privacy,
        // time and id behave as in Fill.
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )

        // Closed impression report that also records completionState, the AdCompletionState passed
        // in when the ad was closed. As with the other subclasses, waterfallId is forwarded to
        // Impression in a different argument position than it is received.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdCompletionState,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )

        // Click report with only the shared impression fields. Each instance gets its own UUID
        // unless one is passed, so two clicks built from the same data are not equal.
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )

        // Reward report with only the shared impression fields and the same consent, time and id
        // defaults.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )

        // Impression failure report that adds a free-text message describing the failure; the
        // message is required and has no default.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            val message: String,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )

        // Verification report with only the shared impression fields; like its siblings, it
        // captures consent at construction unless privacySettings is supplied.
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType,
            adNetwork: AdNetwork?,
            subNetwork: String?,
            requestResponseLatency: Duration,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                ConsentManager.instance.userConsentStatus(),
                ConsentManager.instance.sdkConsentStatus(),
                ConsentManager.instance.installationSource()
            ),
            time: Duration = Durations.zero(),
            id: String = RandomStrings.randomUuid()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            deviceTimeInfo,
            time,
            id
        )
    }

    /**
     * Refill report, shaped like Fill but without a waterfallId. Its list property is named
     * fillResponse, singular, yet maps to the same "response" JSON key as Fill.fillResponses, so
     * both serialize the list under one name. Defaults for privacy, time and id are evaluated per
     * call as in Fill.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            ConsentManager.instance.userConsentStatus(),
            ConsentManager.instance.sdkConsentStatus(),
            ConsentManager.instance.installationSource()
        ),
        time: Duration = Durations.zero(),
        id: String = RandomStrings.randomUuid()
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id,
        deviceTimeInfo
    )

    /**
     * Revenue report pairing a waterfall id with the AdRevenue reported by the adapter. Unlike the
     * other concrete reports, privacySettings, time and id have no defaults, so the caller must
     * supply them. No consent reading or UUID is created here, and reusing an existing id makes
     * this report equal to the report that already has that id.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType,
        adNetwork: AdNetwork?,
        subNetwork: String?,
        requestResponseLatency: Duration,
        deviceTimeInfo: DeviceTimeInfo,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings,
        time: Duration,
        id: String,
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
        time,
        id,
        deviceTimeInfo
    )
}
