package adnetwork.request

import app.core.runtime.CoreLifecycle
import java.util.concurrent.Executor

/**
 * lifecycle's handler is where ConsentRequestTrigger posts its consent request action.
 */
internal class ConsentComponents(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: MediatorLifecycle,
) {
    /** Runs the consent actions on the mediator thread, without waiting for the ad-network configs. */
    val consentHandler = Executor { lifecycle.handler.post(it::run) }
}
