/*
 * Billboard element that shows either a styled shape or a progress bar and, for the bar, ties it
 * to a progress channel for its ad. The element registers itself on construction.
 * createElementView picks the view type from styled, and the bar variant subscribes a
 * ProgressUpdater to the channel stored under adId in progressNotifier. Show and hide toggle
 * visibility on whichever of the two view types is present; pause, resume, constraints and destroy
 * do nothing.
 */
package app.billboard

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import reactive.ActionQueue
import reactive.enqueue as subscribe
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import billboard.element.AppearAction
import billboard.element.BillboardElement

class ProgressElement @Suppress("PropertyName") constructor(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearAt: TriggerTime,
    disappearAt: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    private val progressColor: Int,
    private val trackColor: Int,
    private val styled: Boolean,
    private val horizontal: Boolean,
    private val fill: Boolean,
) : BillboardElement(
    BillboardElement.ElementType.Progress, tag, adId, size, position, visibility,
    appearAt, disappearAt, mandatory, onClick
) {
    /**
     * Must be assigned before createElementView runs for a non-styled element, or the lateinit
     * access throws.
     */
    lateinit var progressNotifier: AdRegistry

    init {
        ElementRegistry.register(this)
    }

    override fun showElement(
        context: Context,
        onAppeared: AppearAction
    ) {
        (view as? ProgressBarView)?.visible = true
        (view as? StyledShapeView)?.visible = true
        // onAppeared is called even when the view is neither of the two types.
        onAppeared()
    }

    override fun applyElementConstraints(context: Context, constraints: ConstraintSet) = Unit

    override fun hideElement() {
        (view as? ProgressBarView)?.visible = false
        (view as? StyledShapeView)?.visible = false
    }

    override fun pauseElement() = Unit

    override fun resumeElement() = Unit

    override fun createElementView(context: Context): View {
        // The styled variant gets only orientation and progress color, and it is not subscribed to
        // progress updates.
        if (styled) return StyledShapeView(context).apply {
            horizontal = this@ProgressElement.horizontal
            color = progressColor
        } else {
            return ProgressBarView(context).apply {
                horizontal = this@ProgressElement.horizontal
                progressColor = this@ProgressElement.progressColor
                trackColor = this@ProgressElement.trackColor
                fill = this@ProgressElement.fill
                // The 0 to 100 range matches the percentage that ProgressUpdater computes.
                min = 0.0f
                max = 100.0f
            }.apply {
                // one progress channel per ad, created on first subscription
                val channel = progressNotifier.channels.getOrPut(adId) { ActionQueue() }
                channel.subscribe(action = ProgressUpdater(this))
            }
        }
    }

    override fun destroyElement() = Unit
}
