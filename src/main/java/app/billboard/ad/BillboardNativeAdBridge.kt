/*
 * Sends native ad show and destroy events over the bridge through BridgeHandlerBase's sendEvent,
 * each under its own event name and with its info object turned into JSON by toJson. sendShow
 * takes a ready info object, while sendDestroy builds its info from the two ids it is given.
 */
package app.billboard.ad

import flutter.bridge.BridgeHandlerBase
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.core.moshi.MoshiHolder

class BillboardNativeAdBridge(
    bridge: BillboardFlutterBridge,
    moshi: MoshiHolder
) : BridgeHandlerBase(bridge, moshi) {
    fun sendShow(showInfo: BillboardNativeAdShowInfo) {
        sendEvent("OnBillboardNativeAdShow", toJson(BillboardNativeAdShowInfo::class.java, showInfo))
    }

    /**
     * The destroy info goes as JSON too (a channel cannot carry the object itself), like sendShow's
     * payload.
     */
    fun sendDestroy(mediationAdId: String, adId: String) {
        return sendEvent(
            "OnBillboardNativeAdDestroy",
            toJson(BillboardNativeAdDestroyInfo::class.java, BillboardNativeAdDestroyInfo(mediationAdId, adId))
        )
    }
}
