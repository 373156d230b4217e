/*
 * Applies a consent answer: it maps the boolean to a status, saves it, decides whether that status
 * is allowed, tells ConsentManager, then asks components for consent.
 */
package adnetwork.request

import android.app.Activity
import consent.ConsentManager

internal class ConsentRequestPostAction(
    val consentComponent: ConsentComponents,
    val activity: Activity?,
    val isConsent: Boolean,
) : () -> Unit {

    override fun invoke() {
        val userConsentHandler = consentComponent.userConsentHandler
        val consentStatus = ConsentManager.getConsentStatus(isConsent)
        userConsentHandler.userConsentStorage.storeConsentStatus(consentStatus)
        // Storing first matters because an UNKNOWN status may read back the stored value here. The
        // allowed flag, not isConsent, becomes requestConsent's forceUiDisplay.
        val isConsentAllowed = userConsentHandler.isConsentAllowed(consentStatus)
        ConsentManager.setAllowed(isConsentAllowed)
        userConsentHandler.requestConsent(activity, isConsentAllowed)
    }
}
