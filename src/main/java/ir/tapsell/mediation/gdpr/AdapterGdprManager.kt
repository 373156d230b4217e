/*
 * Base class for consent handlers. onRequestConsent from ConsentHandler passes the activity and
 * consent value unchanged to setUserConsent, which each subclass implements.
 */
package ir.tapsell.mediation.gdpr

import adapter.AdShowable as AdNetworkAdapter
import android.app.Activity
import consent.ConsentHandler

abstract class AdapterGdprManager<T : AdNetworkAdapter> : ConsentHandler {
    abstract fun setUserConsent(activity: Activity?, value: Boolean)

    override fun onRequestConsent(activity: Activity?, value: Boolean) =
        setUserConsent(activity, value)
}
