/*
 * Runs the debouncer's callback only while its key is still pending.
 */
package app.core.runtime

internal class KeyMatchCallback(
    private val owner: Debouncer,
    private val key: String,
) : () -> Unit {

    override fun invoke() {
        if (owner.pendingKey != key) return
        owner.callback?.invoke()
    }
}
