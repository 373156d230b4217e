/*
 * One process-wide flag, written by init and read by isEnabled.
 */
package app.core.runtime

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Debug mode follows the host app's debuggable flag, read when Core starts; it is off until then.
 */
object DebugMode {
    /**
     * Volatile, so a read on another thread sees the value init wrote.
     */
    @Volatile
    private var enabled = false

    fun init(context: Context) {
        enabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun isEnabled(): Boolean = enabled
}
