/*
 * Sets the user's consent from a Flutter call and answers that call. If no mediator component is
 * registered, the failure is logged and the call gets a SET_USER_CONSENT_FAILED error. Otherwise a
 * consent post action for the current activity runs on the consent handler, and the call succeeds
 * with null.
 */
package adnetwork.request

import io.flutter.plugin.common.MethodChannel
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.core.CoreNames
import mediator.Mediator
import network.ErrorCode

internal class UserConsentCall(private val consent: Boolean, private val result: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        val errorOnFailure: String = "Unable to set user consent."
        val mediator: Mediator? = ComponentRegistry.getComponent(Mediator::class.java)
        if (mediator == null) {
            ErrorLogger.log(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.tapsell,
                errorOnFailure
            )
            result.error(ErrorCode.SET_USER_CONSENT_FAILED.code, "${ErrorCode.SET_USER_CONSENT_FAILED.message}: $errorOnFailure", null)
        }
        mediator?.let {
            val consentComponent = it.consentComponent
            consentComponent.consentHandler.execute(
                ConsentRequestPostAction(
                    consentComponent = consentComponent,
                    activity = it.activityHolder.current,
                    isConsent = consent
                )
            )
            // The reply carries no result from the consent action.
            result.success(null)
        }
    }
}
