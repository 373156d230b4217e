/*
 * Records one named activity in a session, with a start time that can be reassigned, the fixed
 * original start time and an accumulated duration, and is serialized with a Moshi-generated
 * adapter.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.Duration as Time

@JsonClass(generateAdapter = true)
internal data class SessionActivity(
    @Json(name = "name")
    val name: String,

    @Json(name = "startTime")
    var startTime: Time,

    @Json(name = "originalStartTime")
    val originalStartTime: Time,

    @Json(name = "duration")
    var duration: Long
) {
    override fun toString(): String =
        "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
}
