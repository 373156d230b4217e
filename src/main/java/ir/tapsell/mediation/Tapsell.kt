/*
 * Holds static entry points for ad requests, ad display, ad removal and user consent. Each method
 * checks its arguments. On success it wraps them in a task object and passes it to execute. On
 * failure it logs through logInvalidParameters and returns without running any task. Zone ids are
 * checked by ZoneValidator through isValidZoneId, while ad ids for show and destroy calls are only
 * checked for null. Request methods hand their MethodChannel.Result to the task and never reply to
 * it themselves.
 */
package ir.tapsell.mediation

import adnetwork.request.AdRemover
import adnetwork.request.BannerRequestTask
import adnetwork.request.ShowBannerAdCall
import adnetwork.request.InterstitialRequestTask
import adnetwork.request.NativeAdRemover
import adnetwork.request.NativeAdRequestCall
import adnetwork.request.NativeAdsRequestTask
import adnetwork.request.RewardedAdRequestCall
import adnetwork.request.ShowNativeAdCall
import adnetwork.request.ShowInterstitialAction
import adnetwork.request.ShowRewardedAdCall
import adnetwork.request.UserConsentCall
import android.util.Log
import app.core.runtime.executeNetwork as execute
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.CoreNames
import validation.ZoneValidator

object Tapsell {
    @JvmStatic
    fun destroyBannerAd(nativeAdId: String?) {
        // Only null is rejected here; the format of the id is not checked.
        if (nativeAdId != null) {
            execute(NativeAdRemover(nativeAdId))
        } else {
            logInvalidParameters("banner ad destroy")
        }
    }

    @JvmStatic
    fun destroyNativeAd(nativeAdId: String?) {
        if (nativeAdId != null) {
            execute(AdRemover(nativeAdId))
        } else {
            logInvalidParameters("native ad destroy")
        }
    }

    @JvmStatic
    fun requestBannerAd(zoneId: String?, banerType: Int, result: MethodChannel.Result) {
        if (isValidZoneId(zoneId)) {
            // The !! relies on ZoneValidator.isValid rejecting null, or it would throw
            // NullPointerException. The banner type is forwarded with no range check.
            execute(BannerRequestTask(zoneId!!, banerType, result))
        } else {
            logInvalidParameters("banner ad request")
        }
    }

    @JvmStatic
    fun requestInterstitialAd(zoneId: String?, result: MethodChannel.Result) {
        if (isValidZoneId(zoneId)) {
            execute(InterstitialRequestTask(zoneId!!, result))
        } else {
            logInvalidParameters("interstitial ad request")
        }
    }

    @JvmStatic
    fun requestMultipleNativeAds(zoneId: String?, adsCount: Int, result: MethodChannel.Result) {
        // Both checks must pass: a valid zone id and a count of at least two. For example,
        // adsCount 1 is rejected even with a valid zone, and the log does not say which check
        // failed.
        if (isValidZoneId(zoneId) && adsCount > 1) {
            execute(NativeAdsRequestTask(zoneId!!, adsCount, result))
        } else {
            logInvalidParameters("multiple native ads request")
        }
    }

    @JvmStatic
    fun requestNativeAd(zoneId: String?, result: MethodChannel.Result) {
        if (isValidZoneId(zoneId)) {
            execute(NativeAdRequestCall(zoneId!!, result))
        } else {
            logInvalidParameters("native ad request")
        }
    }

    @JvmStatic
    fun requestRewardedAd(zoneId: String?, result: MethodChannel.Result) {
        if (isValidZoneId(zoneId)) {
            execute(RewardedAdRequestCall(zoneId!!, result))
        } else {
            logInvalidParameters("rewarded ad request")
        }
    }

    @JvmStatic
    fun setUserConsent(isGdprConsent: Boolean, result: MethodChannel.Result) {
        // The only call here with no argument check; the Boolean is forwarded as is.
        execute(UserConsentCall(isGdprConsent, result))
    }

    @JvmStatic
    fun showBannerAd(nativeAdId: String?, position: Int) {
        if (nativeAdId != null) {
            // ShowBannerAdCall takes the position first and the id second, the reverse of this
            // method's parameter order.
            execute(ShowBannerAdCall(position, nativeAdId))
        } else {
            logInvalidParameters("banner ad show")
        }
    }

    @JvmStatic
    fun showInterstitialAd(interstitialAdId: String?) {
        if (interstitialAdId != null) {
            execute(ShowInterstitialAction(interstitialAdId))
        } else {
            logInvalidParameters("interstitial ad show")
        }
    }

    @JvmStatic
    fun showNativeAd(nativeAdId: String?) {
        if (nativeAdId != null) {
            execute(ShowNativeAdCall(nativeAdId))
        } else {
            logInvalidParameters("native ad show")
        }
    }

    @JvmStatic
    fun showRewardedAd(rewardedAdId: String?) {
        if (rewardedAdId != null) {
            execute(ShowRewardedAdCall(rewardedAdId))
        } else {
            logInvalidParameters("rewarded ad show")
        }
    }

    @JvmStatic
    fun isValidZoneId(zoneId: String?): Boolean {
        // The rejected value goes into the message, so a null zone id is logged as the text null.
        if (!ZoneValidator.isValid(zoneId)) {
            Log.e(CoreNames.tapsell, "Invalid Zone Id were received for $zoneId")
            return false
        }
        return true
    }

    @JvmStatic
    fun logInvalidParameters(api: String) {
        Log.e(
            CoreNames.tapsell,
            "Invalid parameters were received for $api api. The call will be ignored."
        )
    }
}
