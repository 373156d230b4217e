package ir.tapsell.mediation.time

import com.squareup.moshi.JsonClass

/**
 * The device's clock state when a report is made: the two clock readings (ms, null when the clock
 * has none yet), the time zone id and the device's automatic time and time zone settings.
 */
@JsonClass(generateAdapter = true)
data class DeviceTimeInfo(
    val trustedClockTime: Long?,
    val deviceTime: Long?,
    val timezone: String,
    val autoTime: Boolean,
    val autoTimeZone: Boolean
)
