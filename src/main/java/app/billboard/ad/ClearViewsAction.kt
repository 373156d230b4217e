/*
 * Empties the given native ad layout by removing all of its child views.
 */
package app.billboard.ad

import nativead.NativeAdLayout

internal class ClearViewsAction(private val view: NativeAdLayout) : () -> Unit {
    override fun invoke() {
        view.removeAllViews()
    }
}
