/*
 * Turns a native ad's request id and content into a Moshi JSON event for the Dart side. It is one
 * shared object, so every NativeAdapter sends through the same channel.
 */
package legacy

import adapters.ComponentHolder
import flutter.bridge.Bridge
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.flutter.NativeShowInfo

/**
 * Hands a legacy native ad's content to the Dart side, which shows it: event
 * "OnLegacyNativeAdShow" with a NativeShowInfo JSON on the legacy channel, once a
 * LegacyMethodCallHandler set [methodChannel] (before that, the content is dropped).
 */
object NativeAdSink : Bridge {
    /**
     * Volatile, so a channel set on one thread is seen by deliver on another.
     */
    @Volatile
    override var methodChannel: MethodChannel? = null

    fun deliver(requestId: String, content: LegacyNativeBannerContent) = emitEvent(
        "OnLegacyNativeAdShow",
        ComponentHolder.coreComponent.moshi().toJson(NativeShowInfo::class.java, NativeShowInfo(requestId, content)),
    )
}
