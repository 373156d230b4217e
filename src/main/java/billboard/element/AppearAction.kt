/*
 * Callback given to showElement that marks the element APPEARED, then shows its view only if the
 * current orientation allows it.
 */
package billboard.element

import android.content.Context
import android.view.View

class AppearAction(private val element: BillboardElement, private val context: Context) :
    () -> Unit {

    override fun invoke() {
        element.setAppearanceState(BillboardElement.AppearanceState.APPEARED)
        if (element.isVisibleInOrientation(context)) {
            element.view?.visibility = View.VISIBLE
        }
    }

}
