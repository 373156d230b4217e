package adnetwork.request

import app.core.runtime.CoreLifecycle
import adnetwork.request.MediatorLifecycle as ClickHandler

/**
 * lifecycle's handler is where ConsentRequestTrigger posts its consent request action.
 */
internal class ConsentComponents(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: ClickHandler,
)
