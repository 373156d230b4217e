/*
 * Sends events to the Flutter side, built on the shared bridge handler base; it adds a failed-show
 * event carrying the ad id and message.
 */
package adnetwork.request

import flutter.bridge.BridgeHandlerBase
import flutter.bridge.ChannelBridge
import ir.tapsell.mediation.core.moshi.MoshiHolder

internal class FlutterEventEmitter(bridge: ChannelBridge, moshi: MoshiHolder) : BridgeHandlerBase(bridge, moshi) {
  /**
   * Sends an onFailedShow event over the bridge, with the ad id and message as its payload.
   */
  fun reportFailedShow(adId: String, message: String) {
    sendEvent("onFailedShow",
      mapOf(
        "adId" to adId,
        "message" to message
      )
    )
  }
}
