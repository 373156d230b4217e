/*
 * A DeviceBackButton billboard element with no view of its own: creating a view returns null,
 * showing reports appearance at once, and the hide, destroy, pause, resume and constraint steps do
 * nothing. Its one real behavior is click wiring, which registers a ConditionalClickTask under its
 * ad id in the listeners of the notifier taken from component.backButtonClickNotifier().
 */
package app.billboard

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class BackButtonBillboardAd constructor(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    duration: TriggerTime?,
    requiresJavascript: Boolean,
    onClick: OnClick
) : BillboardElement(
    BillboardElement.ElementType.DeviceBackButton, tag, adId,
    size, position,
    visibility, appearTime, duration, requiresJavascript, onClick
) {

    /**
     * Resolved once, when the element is constructed, and reused by every attachClickListener
     * call.
     */
    private val scheduler = component.backButtonClickNotifier()

    override fun createElementView(context: Context): View? {
        return null
    }

    override fun showElement(context: Context, onAppeared: AppearAction) {
        // With nothing to display, the appear action runs immediately so anything waiting on
        // appearance proceeds without delay.
        onAppeared.invoke()
    }

    override fun hideElement() {
    }

    override fun destroyElement() {
    }

    override fun pauseElement() {
    }

    override fun resumeElement() {
    }

    override fun applyElementConstraints(
        context: Context,
        constraintSet: ConstraintSet
    ) {
        // NO OP
    }

    override fun attachClickListener(context: Context) {
        // The registered task keeps both this element and the Context passed in here.
        scheduler.adEventListeners.addToListValue(adId, ConditionalClickTask(this, context))
    }
}
