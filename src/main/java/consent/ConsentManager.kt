package consent

/**
 * The consent in force for this run: the user's consent ([userConsentStatus]), whether the SDK
 * may use it for personalized ads ([isChildDirected], sent as the SDK consent status) and the
 * installation source ([consentString]). Requests send all three as their privacy settings.
 */
object ConsentManager {
    val instance: ConsentManager get() = this

    @Volatile
    var userConsentStatus: ConsentState = ConsentState.UNKNOWN
        private set

    @Volatile
    var isChildDirected: Boolean = false
        private set

    @Volatile
    var consentString: String? = null
        private set

    /** Records the host's consent and returns it as a state. */
    fun getConsentStatus(consent: Boolean): ConsentState =
        ConsentState.of(consent).also { userConsentStatus = it }

    fun currentConsent(): ConsentState = userConsentStatus

    fun setAllowed(allowed: Boolean) {
        isChildDirected = allowed
    }

    fun setConsent(allowed: Boolean) = setAllowed(allowed)

    fun setInstallationSource(source: String) {
        consentString = source
    }

    fun userConsentStatus(): ConsentState = userConsentStatus

    fun sdkConsentStatus(): Boolean = isChildDirected

    fun installationSource(): String? = consentString
}
