/*
 * Converts PrivacySettings to and from a JSON object with Moshi, using three keys. fromJson walks
 * the keys in any order, matches each against the options table by index, hands the value to that
 * property's adapter and holds it in a local nullable variable; the object is built only after
 * endObject. userConsentStatus and sdkConsentStatus must be present and non-null, while
 * installationSource may be absent or null. toJson writes all three keys in a fixed order through
 * the same adapters.
 */
package ir.tapsell.mediation.network.model

import consent.ConsentState

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class PrivacySettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettings>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: Options =
        Options.of("userConsentStatus", "sdkConsentStatus", "installationSource")

    private val userConsentStatusAdapter: JsonAdapter<ConsentState> = moshi.adapter(
        ConsentState::class.java, emptySet(), "userConsentStatus"
    )

    private val sdkConsentStatusAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "sdkConsentStatus"
    )

    private val installationSourceAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "installationSource"
    )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PrivacySettings").append(')')
    }

    override fun fromJson(reader: JsonReader): PrivacySettings {
        var userConsentStatus: ConsentState? = null
        var sdkConsentStatus: Boolean? = null
        var installationSource: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    userConsentStatus = userConsentStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull("userConsentStatus", "userConsentStatus", reader)

                1 ->
                    sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)

                // Unlike the other two keys there is no null check, so a JSON null and a missing
                // key both leave installationSource null.
                2 ->
                    installationSource = installationSourceAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value, since each branch simply overwrites its variable.
        return PrivacySettings(
            userConsentStatus = userConsentStatus
                ?: throw missingProperty("userConsentStatus", "userConsentStatus", reader),
            sdkConsentStatus = sdkConsentStatus
                ?: throw missingProperty("sdkConsentStatus", "sdkConsentStatus", reader),
            installationSource = installationSource
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivacySettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userConsentStatus")
        userConsentStatusAdapter.toJson(writer, value_.userConsentStatus)
        writer.name("sdkConsentStatus")
        sdkConsentStatusAdapter.toJson(writer, value_.sdkConsentStatus)
        writer.name("installationSource")
        installationSourceAdapter.toJson(writer, value_.installationSource)
        writer.endObject()
    }
}
