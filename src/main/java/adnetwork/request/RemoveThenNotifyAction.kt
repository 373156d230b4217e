/*
 * Drops the key's debounce entry, then forwards the flag to the wrapped callback.
 */
package adnetwork.request

internal class RemoveThenNotifyAction(
    private val owner: AdShowDebouncer,
    private val key: String,
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        owner.debounceMap.remove(key)
        callback(it)
    }
}
