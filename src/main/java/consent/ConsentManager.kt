/*
 * Holds the process-wide consent values that requests read. Each value has one setter and can be
 * read both as a property and through a method.
 */
package consent

/**
 * The consent in force for this run: the user's consent ([userConsentStatus]), whether the SDK
 * may use it for personalized ads ([sdkConsentStatus], sent as the SDK consent status) and the
 * installation source ([installationSource]). Requests send all three as their privacy settings.
 */
object ConsentManager {
    /**
     * For Java callers: returns this same object.
     */
    val instance: ConsentManager get() = this

    /**
     * All three fields are volatile, so a value set on one thread is seen by the next read on any
     * other. The setters are private, so writes go through the methods below.
     */
    @Volatile
    var userConsentStatus: ConsentState = ConsentState.UNKNOWN
        private set

    @Volatile
    var sdkConsentStatus: Boolean = false
        private set

    @Volatile
    var installationSource: String? = null
        private set

    /** Records the host's consent and returns it as a state. */
    fun getConsentStatus(consent: Boolean): ConsentState =
        ConsentState.of(consent).also { userConsentStatus = it }

    fun currentConsent(): ConsentState = userConsentStatus

    fun setAllowed(allowed: Boolean) {
        sdkConsentStatus = allowed
    }

    /**
     * Same effect as setAllowed: it sets the SDK flag, not the user's consent.
     */
    fun setConsent(allowed: Boolean) = setAllowed(allowed)

    fun setInstallationSource(source: String) {
        installationSource = source
    }

    fun userConsentStatus(): ConsentState = userConsentStatus

    fun sdkConsentStatus(): Boolean = sdkConsentStatus

    fun installationSource(): String? = installationSource
}
