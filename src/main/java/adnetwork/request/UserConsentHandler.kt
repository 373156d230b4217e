package adnetwork.request

import android.app.Activity
import android.content.Context
import app.advertising.AppInfoHelper
import app.core.runtime.ComponentRegistry
import consent.ConsentManager
import consent.ConsentState
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager
import consent.ConsentHandler as UserConsent

/**
 * Decides whether the user's consent status allows Tapsell and asks registered
 * components for the user's consent.
 */
internal class UserConsentHandler(
    val context: Context,
    val userConsentStorage: UserConsentStorage,
    val applicationInfoHelper: AppInfoHelper,
) {

    /**
     * Lazy so the Play Store check runs once, on first consent decision.
     */
    val lazyApplicationInfo = lazy {
        applicationInfoHelper.isPlayStoreInstalled()
    }

    init {
        // Only a non-null installation source is passed to ConsentManager and logged.
        applicationInfoHelper.getInstallerPackageName()?.let {
            ConsentManager.setInstallationSource(it)
            LogManager.logger.info(
                MediatorNames.mediatorName,
                "Installation source: $it"
            )
        }
    }

    /**
     * Instantiates the [UserConsent] class of every registered component, if present,
     * and calls [UserConsent.onRequestConsent] on it.
     */
    fun requestConsent(activity: Activity?, forceUiDisplay: Boolean) {
        ComponentRegistry.descriptors.forEach { descriptor ->
            var userConsent: UserConsent? = null
            // A class that cannot be found yields null, and that descriptor is skipped.
            val consentClass: Class<*>? = try {
                Class.forName(descriptor.alias ?: "")
            } catch (e: ClassNotFoundException) {
                null
            }
            try {
                // Prefer a constructor with parameters, which receives the context.
                val constructor = consentClass?.constructors?.firstOrNull { it.parameterTypes.isNotEmpty() }
                // The first constructor with parameters receives the context; otherwise the
                // no-argument constructor is used.
                val instance = constructor?.newInstance(context) ?: consentClass?.newInstance()
                userConsent = instance as? UserConsent
            } catch (e: Exception) {
                // Construction errors are logged and leave userConsent null for this descriptor.
                LogManager.logger.error(CoreNames.logTag, e)
            }
            // Components that are not UserConsent, or failed to construct, are never called.
            userConsent?.onRequestConsent(activity, forceUiDisplay)
        }
    }

    /**
     * Returns whether the given consent status allows Tapsell.
     * For an unknown status, the stored status is used when the Play Store is installed.
     */
    fun isConsentAllowed(userConsentStatus: ConsentState): Boolean {
        return when (userConsentStatus) {
            ConsentState.APPROVED -> true
            // With Play Store, UNKNOWN falls back to the stored status, and false if none.
            ConsentState.UNKNOWN -> if (lazyApplicationInfo.value) {
                userConsentStorage.fetchConsentStatus() ?: false
            } else true
            // REJECTED blocks only when Play Store is installed; otherwise it is allowed.
            ConsentState.REJECTED -> !lazyApplicationInfo.value
        }
    }

}
