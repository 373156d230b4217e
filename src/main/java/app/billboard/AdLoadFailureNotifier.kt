package app.billboard

import app.core.runtime.execute

/**
 * Logs a failure reported from JS and forwards its message
 * to the owner's failure callback.
 */
internal class AdLoadFailureNotifier(private val owner: BillboardJsInterface, private val message: String) :
    () -> Unit {
    override fun invoke() {
        // Logging goes through execute first; then the owner gets the same message.
        JsFailureCallback(message).execute()
        owner.onFailure(message)
    }
}
