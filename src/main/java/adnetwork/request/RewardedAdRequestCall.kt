package adnetwork.request

import ads.AdType
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.CoreNames
import app.core.runtime.ComponentRegistry
import mediator.Mediator

/**
 * Flutter entry point for a rewarded ad. The result is answered through the request listener, not
 * here.
 */
internal class RewardedAdRequestCall(private val zoneId: String, private val result: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        val adType: AdType = AdType.REWARDED
        val errorOnFailure: String = "Unable to request for $adType ad."
        val mediator = ComponentRegistry.getComponent(Mediator::class.java)
        // A missing mediator component means initialization failed. The failure is logged and
        // answered, and no request is made.
        if (mediator == null) {
            ErrorLogger.log(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.tapsell,
                errorOnFailure
            )
            FlutterRequestListener(result).onError(errorOnFailure)
        }
        mediator?.let {
            val requestManager = it.adRequestManager
            // Goes through the zone's debounced queue, so rapid repeated calls collapse into one
            // request.
            requestManager.requestAd(
                zoneId = zoneId,
                listener = SingleRewardedAdRequest(
                    requestManager = requestManager,
                    zoneId = zoneId,
                    activity = it.activityHolder.current,
                    listener = FlutterRequestListener(result)
                )
            )
        }
    }
}
