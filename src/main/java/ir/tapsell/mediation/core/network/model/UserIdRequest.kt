/*
 * A Moshi model that sends a single DeviceInfoModel as the JSON body.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdRequest(
    val deviceInfoModel: DeviceInfoModel,
)
