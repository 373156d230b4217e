package flutter.bridge

import adapters.BillboardAdapterComponent
import adnetwork.request.AdPosition
import ads.request.BannerSize
import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.FlutterName
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.flutter.utils.argument
import ir.tapsell.mediation.flutter.utils.argumentOrFail
import logging.LogManager as Trace
import mediator.Mediator
import app.core.runtime.ComponentRegistry

/**
 * Every branch reads its required argument with argumentOrFail, which is also given result, and
 * calls Tapsell only when that value is non-null.
 */
class TapsellChannelHandler(methodChannel: MethodChannel, activity: Activity) :
    MethodChannel.MethodCallHandler {

    /**
     * Attaching in init lets events reach Flutter as soon as the handler is constructed.
     */
    init {
        registerBridge(methodChannel, activity)
    }

    /**
     * Tries to register the bridge when instantiated.
     *
     * @param methodChannel Method channel
     * @param activity Current activity
     */
    fun registerBridge(methodChannel: MethodChannel, activity: Activity) {
        // A missing Mediator or bridge gives null here, which leads to the log entry below instead
        // of an attach.
        val optionalMediator = ComponentRegistry.find(Mediator::class.java)
        val bridge = optionalMediator?.flutterBridge()

        // If the bridge is not found, log the failure.
        bridge?.attach(methodChannel, activity) ?: Trace.log(
            FlutterName.name,
            "Unable to register Flutter bridge. Mediator component is not registered."
        )
        ComponentRegistry.find(BillboardAdapterComponent::class.java)?.flutterBridge?.register(methodChannel, activity)
    }

    //region Methods
    /**
     * Invoke the methods from Flutter
     *
     * @param call Method call
     * @param result Method result
     */
    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) =
        when (call.method) {
            "setUserConsent" -> {
                // Get the user consent flag
                val consent = call.argumentOrFail<Boolean>("consent", result)

                consent?.let { Tapsell.setUserConsent(it, result) }
            }

            "requestInterstitialAd" -> {
                // Get the zoneId
                val zoneId = call.argumentOrFail<String>("zoneId", result)

                zoneId?.let { Tapsell.requestInterstitialAd(it, result) }
            }

            "requestRewardedAd" -> {
                // Get the zoneId
                val zoneId = call.argumentOrFail<String>("zoneId", result)

                zoneId?.let { Tapsell.requestRewardedAd(it, result) }
            }

            "requestBannerAd" -> {
                // Get the zoneId
                val zoneId = call.argumentOrFail<String>("zoneId", result)

                zoneId?.let {
                    // A missing bannerSize falls back to the 300x250 banner value.
                    val size = call.argument(
                        "bannerSize",
                        default = BannerSize.BANNER_300_250.value
                    )
                    Tapsell.requestBannerAd(it, size, result)
                }
            }

            "requestNativeAd" -> {
                // Get the zoneId
                val zoneId = call.argumentOrFail<String>("zoneId", result)

                zoneId?.let { Tapsell.requestNativeAd(it, result) }
            }

            "requestMultipleNativeAds" -> {
                // Get the zoneId
                val zoneId = call.argumentOrFail<String>("zoneId", result)

                zoneId?.let {
                    // A missing maximumCount is passed on as 0.
                    val maximumCount = call.argument("maximumCount", default = 0)
                    Tapsell.requestMultipleNativeAds(it, maximumCount, result)
                }
            }

            "showInterstitialAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                // Show and destroy branches hand only the id to Tapsell and answer success(null);
                // how the show goes reaches Dart as events.
                adId?.let {
                    Tapsell.showInterstitialAd(it)
                    result.success(null)
                }
            }

            "showRewardedAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                adId?.let {
                    Tapsell.showRewardedAd(it)
                    result.success(null)
                }
            }

            "showBannerAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                adId?.let {
                    // A missing position falls back to the top position.
                    val position = call.argument("position", default = AdPosition.Top.value)
                    Tapsell.showBannerAd(it, position)
                    result.success(null)
                }
            }

            "showNativeAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                adId?.let {
                    Tapsell.showNativeAd(it)
                    result.success(null)
                }
            }

            "destroyBannerAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                adId?.let {
                    Tapsell.destroyBannerAd(it)
                    result.success(null)
                }
            }

            "destroyNativeAd" -> {
                // Get the ad unique id
                val adId = call.argumentOrFail<String>("adId", result)

                adId?.let {
                    Tapsell.destroyNativeAd(it)
                    result.success(null)
                }
            }

            else -> {
                // Unknown method names are answered as not implemented, which the Dart side
                // receives as MissingPluginException.
                result.notImplemented()
            }
        }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        handleMethodCall(call, result)
    }

    //endregion
}
