package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

/**
 * The body of an ad load: the requested format and zone ([AdRequest], polymorphic by "type") and
 * the device it is for.
 */
@JsonClass(generateAdapter = true)
internal data class AdRequestModel(
    val adRequest: AdRequest,
    val deviceInfo: DeviceInfoModel,
)
