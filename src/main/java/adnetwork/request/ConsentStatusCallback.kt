/*
 * When the stored consent is still unknown, asks the handler whether consent is allowed, saves
 * that answer, then requests consent with it; a known consent leaves everything untouched.
 */
package adnetwork.request

import android.app.Activity
import consent.ConsentManager
import consent.ConsentState

internal class ConsentStatusCallback(
    private val component: ConsentComponents,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        val handler = component.userConsentHandler
        val activity = activity
        if (ConsentManager.currentConsent().isUnknown) {
            val allowed = handler.isConsentAllowed(ConsentState.UNKNOWN)
            ConsentManager.setConsent(allowed)
            handler.requestConsent(activity, allowed)
        }
    }
}
