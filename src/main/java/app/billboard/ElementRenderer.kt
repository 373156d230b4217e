/*
 * Draws a billboard's elements into a ConstraintLayout. populateBoardContent clears the layout and
 * adds each element's view. applyConstraints then sets each element's own constraints, visibility
 * and edge anchoring, and registerTriggers hands the appear and optional disappear actions to the
 * TriggerScheduler. Views are added before the constraint set is cloned and applied, because the
 * set only acts on children already in the layout.
 */
package app.billboard

import android.content.Context
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import logging.LogManager
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.BillboardNames.instance as BillboardNames
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

// Adds the element views to the board layout, places them with a constraint set and
// schedules each element's appear and disappear triggers.
class ElementRenderer(val context: Context, val triggerResolver: TriggerScheduler) {

    /**
     * A null layout returns at once; no views are added and no triggers are scheduled.
     */
    fun populateBoardContent(boardLayout: ConstraintLayout?, elements: List<BillboardElement>) {
        if (boardLayout == null) return
        // Removing old views first stops a repeated call from stacking duplicate views.
        boardLayout.removeAllViews()
        for (element in elements) {
            // An element whose createView returns null gets no view, but it is still passed to
            // applyConstraints and registerTriggers below.
            element.createView(context)?.let {
                // A width and height of 0 mean match-constraint in ConstraintLayout, so the size
                // comes from the constraints applied afterward.
                boardLayout.addView(it, ConstraintLayout.LayoutParams(0, 0))
            }
        }
        applyConstraints(boardLayout, elements)
        registerTriggers(elements)
    }

    fun applyConstraints(boardLayout: ConstraintLayout, elements: List<BillboardElement>) {
        val constraints = ConstraintSet()
        // Cloning starts from the layout's current children, so settings of views not touched in
        // the loop are kept.
        constraints.clone(boardLayout)
        for (element in elements) {
            val viewId = element.viewId
            // Clearing drops any earlier constraints on this id, so the element's own rules and
            // the position below start fresh.
            constraints.clear(viewId)
            element.applyConstraints(context, constraints)
            element.applyVisibility(context, constraints)
            // Position is applied after the element's own constraints, so its edge connections are
            // set last.
            applyElementPosition(element, viewId, constraints)
        }
        // Nothing changes on screen until the set is applied to the layout.
        constraints.applyTo(boardLayout)
    }

    // Sides are 1 left, 2 right, 3 top, 4 bottom; a "PAGE" target anchors to the parent (id 0).
    private fun applyElementPosition(element: BillboardElement, viewId: Int, constraints: ConstraintSet) {
        val ctx = context
        val positionSet = element.position
        // Orientation is read at call time, so a rotation only switches between portrait and
        // landscape positions when constraints are applied again.
        val isLandscape = ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val compiledPosition = if (isLandscape) positionSet.landscape else positionSet.portrait

        val leftPos = compiledPosition.left
        val rightPos = compiledPosition.right
        // With neither horizontal anchor, the view is tied to both parent sides, which centers it
        // horizontally.
        if (leftPos == null && rightPos == null) {
            constraints.connect(viewId, 1, 0, 1)
            constraints.connect(viewId, 2, 0, 2)
        }
        if (leftPos != null) {
            val targetTag = leftPos.target
            // Any other target resolves to the id that sumOfChars derives from the tag string; the
            // margin is given in dp and converted to pixels.
            constraints.connect(viewId, 1, if (targetTag == "PAGE") 0 else targetTag.sumOfChars(), leftPos.side.ref, dpToPx(leftPos.margin, ctx))
        }
        if (rightPos != null) {
            val targetTag = rightPos.target
            constraints.connect(viewId, 2, if (targetTag == "PAGE") 0 else targetTag.sumOfChars(), rightPos.side.ref, dpToPx(rightPos.margin, ctx))
        }

        val topPos = compiledPosition.top
        val bottomPos = compiledPosition.bottom
        // With neither vertical anchor, the view is tied to parent top and bottom, centering it
        // vertically.
        if (topPos == null && bottomPos == null) {
            constraints.connect(viewId, 3, 0, 3)
            constraints.connect(viewId, 4, 0, 4)
        }
        if (topPos != null) {
            val targetTag = topPos.target
            constraints.connect(viewId, 3, if (targetTag == "PAGE") 0 else targetTag.sumOfChars(), topPos.side.ref, dpToPx(topPos.margin, ctx))
        }
        if (bottomPos != null) {
            val targetTag = bottomPos.target
            constraints.connect(viewId, 4, if (targetTag == "PAGE") 0 else targetTag.sumOfChars(), bottomPos.side.ref, dpToPx(bottomPos.margin, ctx))
        }
    }

    /**
     * Logs each element, then schedules its triggers, keyed by its ad id and tag.
     */
    fun registerTriggers(elements: List<BillboardElement>) {
        for (element in elements) {
            val attrs = arrayOf(
                "Type" to element.type,
                "Tag" to element.tag
            )
            BillboardNames.let {
                LogManager.logger.logDetailed(
                    it.getBillboard(), it.getDraw(), "Drawing element.", *attrs
                )
            }

            // Appear always gets a trigger, and it runs with the renderer's context.
            triggerResolver.scheduleTrigger(
                element.appearTime,
                element.adId,
                ElementTag(element.tag),
                Runnable { element.appear(context) }
            )

            // Without a disappear time, no disappear trigger is scheduled, so the element stays
            // once it appears.
            element.disappearTime?.let { disappearTime ->
                triggerResolver.scheduleTrigger(
                    disappearTime,
                    element.adId,
                    ElementTag(element.tag),
                    Runnable { element.disappear() }
                )
            }
        }
    }
}
