package adnetwork.request

import android.app.Activity
import app.core.runtime.executeNetwork as runAsync
import mediator.Mediator
import adnetwork.request.ShowAdTask as NativeAdShowTask
import nativead.NativeAdLayout
import nativead.NativeAdView

/**
 * Builds a native ad view for [activity] and hands it on to show the ad with [adId].
 */
internal fun ShowAdAction(activity: Activity, mediator: Mediator, adId: String) {
    // A new layout and view are built for this activity on every call.
    val adView = NativeAdView.Builder(NativeAdLayout(activity)).build()
    // The show runs through runAsync, so it may finish after this call returns.
    runAsync(NativeAdShowTask(mediator, adId, adView, activity))
}
