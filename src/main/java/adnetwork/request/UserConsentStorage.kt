/*
 * Persists the user's consent state as its enum ordinal in an int preference, and reads it back as
 * a nullable Boolean. When nothing is stored yet, the UNKNOWN ordinal is the default.
 */
package adnetwork.request

import app.core.runtime.PreferenceProperty
import app.core.runtime.PreferenceStore
import consent.ConsentState
import ir.tapsell.mediation.MediatorNames
import logging.LogManager

/**
 * Stores the user's consent status in Tapsell's storage.
 */
internal class UserConsentStorage(tapsellStorage: PreferenceStore) {

    private val consentStatusStorage: PreferenceProperty<Int> =
        tapsellStorage.intPreference(
            "tapsell_user_consent_status",
            ConsentState.UNKNOWN.ordinal,
        )
    private var storedConsentStatus: Int by consentStatusStorage

    fun fetchConsentStatus(): Boolean? {
        LogManager.logger.debug(MediatorNames.mediatorName, "fetchConsentStatus")
        // fromInt maps the saved ordinal back to a state, and its value may be null.
        // isConsentAllowed treats a null result as false.
        return ConsentState.fromInt(storedConsentStatus).value
    }

    fun storeConsentStatus(consentStatus: ConsentState) {
        LogManager.logger.debug(MediatorNames.mediatorName, "storeConsentStatus: $consentStatus")
        // Only the ordinal is saved, so reordering ConsentState's constants would change the
        // meaning of values already stored.
        storedConsentStatus = consentStatus.ordinal
    }

    /**
     * Logs the state found in storage once, when the object is constructed.
     */
    init {
        LogManager.logger.debug(
            MediatorNames.mediatorName, "storedConsentStatus: ${ConsentState.fromInt(storedConsentStatus)}"
        )
    }

}
