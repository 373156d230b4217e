/*
 * Holds the log tag that the legacy tasks pass to LogManager.
 */
package legacy

object LegacyConstants {
    /** Log tag of the legacy adapter. */
    const val TAG = "Legacy"
}
