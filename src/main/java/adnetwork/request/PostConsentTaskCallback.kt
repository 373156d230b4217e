/*
 * Defers the consent check by posting a ConsentStatusCallback onto the lifecycle task queue
 * instead of running it inline.
 */
package adnetwork.request

import android.app.Activity

internal class PostConsentTaskCallback(
    private val component: ConsentComponents,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        component.lifecycle.taskQueue.post(ConsentStatusCallback(component, activity))
    }
}
