/*
 * A deferred click on a back-button element: the context is captured at construction, but
 * visibility is checked only when the task runs.
 */
package app.billboard

import android.content.Context

internal class ConditionalClickTask(
    private val owner: BackButtonBillboardAd,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The click happens only when visible in the orientation of the given context; otherwise
        // nothing.
        if (owner.isVisibleInOrientation(context)) {
            owner.performClick(context)
        }
    }
}
