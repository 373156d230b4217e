package adnetwork.request

import android.app.Activity
import consent.ConsentManager

internal class ConsentRequestPostAction(
    val components: ConsentComponents,
    val activity: Activity,
    val forceUi: Boolean,
) : () -> Unit {

    /**
     * Stores the status, derives the allowance, publishes it, then asks components for consent.
     */
    override fun invoke() {
        val userConsentHandler = components.userConsentHandler
        val consentStatus = ConsentManager.getConsentStatus(forceUi)
        // Stored first, because isConsentAllowed reads storage for UNKNOWN and sees this status.
        userConsentHandler.userConsentStorage.storeConsentStatus(consentStatus)
        val isConsentAllowed = userConsentHandler.isConsentAllowed(consentStatus)
        ConsentManager.setAllowed(isConsentAllowed)
        userConsentHandler.requestConsent(activity, isConsentAllowed)
    }
}
