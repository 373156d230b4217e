/*
 * Callable action that clears the given StorageCleaner each time it is invoked.
 */
package app.core.runtime

import storage.StorageCleaner

internal class ClearStorageAction(
    private val storage: StorageCleaner,
) : () -> Unit {
    override fun invoke() {
        storage.clear()
    }
}
