/*
 * Passes the user's GDPR consent choice straight to the Tapsell SDK after logging it under the
 * legacy tag; the activity argument is not used.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import legacy.LegacyAdapter
import legacy.LegacyConstants

import logging.LogManager

import android.app.Activity

import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

internal class LegacyGdprManager : AdapterGdprManager<LegacyAdapter>() {
    override fun setUserConsent(activity: Activity?, hasUserConsent: Boolean) {
        LogManager.instance.log(
            LegacyConstants.TAG,
            "setUserConsent: $hasUserConsent"
        )
        Tapsell.setGDPRConsent(hasUserConsent)
    }
}
