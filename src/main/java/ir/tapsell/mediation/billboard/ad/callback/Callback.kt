/*
 * Models the callback URLs an ad can report to as a sealed family of impression, click, failure,
 * closure and custom records that share one set of JSON fields. Each subtype is marked for Moshi
 * code generation, so a generated adapter reads and writes it, and only Custom adds a trigger
 * time.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * The shared fields live here so every subtype exposes the same tag, url, retry count and report
 * flags, and the Json names fix the keys that are read and written.
 */
sealed class Callback(
        @Json(name = "tag") val tag: String,
        @Json(name = "url") val url: String,
        @Json(name = "tryCount") val tryCount: Int,
        @Json(name = "successReport") val successReport: Boolean,
        @Json(name = "failureReport") val failureReport: Boolean
) {
    @JsonClass(generateAdapter = true)
    class Impression(tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean)
        : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean)
        : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean)
        : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean)
        : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * Custom's triggerTime is required like the shared fields, so its adapter rejects an object
     * that lacks it.
     */
    @JsonClass(generateAdapter = true)
    class Custom(tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean, @Json(name = "triggerTime") val triggerTime: TriggerTime)
        : Callback(tag, url, tryCount, successReport, failureReport)
}
