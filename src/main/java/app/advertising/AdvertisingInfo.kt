/*
 * Advertising ID and its limit-ad-tracking flag, either possibly null.
 */
package app.advertising

data class AdvertisingInfo(
    val id: String?,

    val isLimitAdTrackingEnabled: Boolean?
)
