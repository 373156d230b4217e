/*
 * convertResponse copies the ad id and callbacks, takes the type from the caller, and builds the
 * pages with ElementFactory under the same ad id.
 */
package app.billboard

import ads.AdEvent
import ads.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

/**
 * Turns the serve API's ad description into the ad the boards draw, its elements built for the
 * ad's id.
 */
class ResponseMapper {
    fun convertResponse(model: AdResponseModel, adType: AdType): AdEvent =
        AdEvent(model.adId, adType, ElementFactory.pages(model.adId, model.pages), model.callbacks)
}
