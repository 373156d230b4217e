/*
 * Forwards native-ad click, impression and impression-failure callbacks as dispatched events; from
 * Java these functions are static methods of a class named Legacy.
 */
@file:JvmName("Legacy")

package ir.tapsell.mediation.adapter.legacy.flutter

import legacy.NativeAdClicked
import legacy.NativeAdImpressed
import legacy.NativeAdImpressionFailed

import events.dispatchEvent

fun onNativeAdClick(requestId: String?) {
    // A null requestId drops the callback without dispatching anything.
    requestId?.let {
        dispatchEvent(NativeAdClicked(it))
    }
}

fun onNativeAdImpression(requestId: String?) {
    requestId?.let {
        dispatchEvent(NativeAdImpressed(it))
    }
}

fun onNativeAdImpressionFailure(requestId: String?, errorMessage: String?) {
    requestId?.let {
        dispatchEvent(NativeAdImpressionFailed(it, errorMessage))
    }
}
