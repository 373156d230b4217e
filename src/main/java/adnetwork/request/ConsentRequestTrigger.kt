/*
 * Defers consent handling to the lifecycle handler's thread instead of running it inside the
 * caller.
 */
package adnetwork.request

import android.app.Activity

/**
 * Posts a [ConsentRequestPostAction] through the consent lifecycle.
 */
internal class ConsentRequestTrigger(
    val components: ConsentComponents,
    val activity: Activity,
    val forceUi: Boolean,
) : () -> Unit {

    override fun invoke() {
        // forceUi becomes the action's isConsent argument.
        components.lifecycle.handler.post(ConsentRequestPostAction(components, activity, forceUi))
    }
}
