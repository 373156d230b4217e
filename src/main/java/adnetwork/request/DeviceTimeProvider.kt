/*
 * Collects a snapshot of device time: the clock's local and trusted readings, the default time
 * zone id, and whether automatic time and automatic time zone are turned on.
 */
package adnetwork.request

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.clock.TrustedTimeClock
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.util.TimeZone

internal class DeviceTimeProvider(
    val clock: TrustedTimeClock,
    val context: Context,
) {
    fun getDeviceTimeInfo(): DeviceTimeInfo {
        val deviceTime = clock.now
        val trustedClockTime = clock.trustedClockTime
        val timezone = TimeZone.getDefault()
        // A missing setting reads as 0, so each flag is true only when the setting is exactly 1.
        val autoTime =
            Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        val autoTimeZone =
            Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1
        // Arguments are positional, with the trusted time before the device time.
        return DeviceTimeInfo(
            trustedClockTime, deviceTime, timezone.id, autoTime, autoTimeZone
        )
    }
}
