/*
 * Callback that removes every child view from the given container when invoked.
 */
package adnetwork.request

import android.view.ViewGroup

class ClearContainerCallback(
    private val container: ViewGroup
) : () -> Unit {
    override fun invoke() = container.run {
        removeAllViews()
    }
}
