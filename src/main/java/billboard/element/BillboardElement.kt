/*
 * Base class for one ad element, driving two state axes: lifecycle (ACTIVE, PAUSED,
 * ONSCREEN_PAUSED, DESTROYED) and appearance (APPEARED, DISAPPEARED). The public transitions
 * appear, disappear, pause, pauseOnscreen, resume, resumeOnscreen and destroy check the current
 * state and call the matching abstract hook that a subclass implements. Where they change state,
 * they record it, which logs and emits the element's tag on the per-ad queue from the shared
 * ElementListeners. createView must run first, since click handling, layout and visibility act on
 * the stored view or its id. Size and visibility are resolved per orientation. A failure dismisses
 * the whole ad when the element is mandatory, or else destroys just this element.
 */
package billboard.element

import component.AdInjector
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.billboard.dpToPx
import app.billboard.sumOfChars
import app.billboard.MatchParentSize
import app.billboard.WrapContentSize
import app.core.runtime.ComponentRegistry
import events.ListenerRegistry
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionRatio
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.TapsellException
import java.util.Objects
import logging.LogManager

/**
 * Equality and hashing use only adId and tag, so two elements with the same tag in the same ad
 * count as equal in sets and maps.
 */
abstract class BillboardElement(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime? = null,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Any> = listOf()
) {

    // Element properties
    var view: View? = null
    /**
     * createView assigns this value as the view's id, and applyVisibility addresses the view in
     * the ConstraintSet through it.
     */
    val viewId = tag.sumOfChars()

    // App components
    val component = ComponentRegistry.findComponent(AdInjector::class.java)
        ?: throw TapsellException("Unable to get billboard component in element class")
    /**
     * These come from the AdInjector component looked up above; if that component is not
     * registered, construction throws TapsellException before reaching here.
     */
    val listeners: ElementListeners = component.listeners
    val notifier: AdStateNotifier = component.notifier
    val clickHandler: ElementClickHandler = component.clickHandler

    // Element changing states
    var appearanceState: AppearanceState = AppearanceState.DISAPPEARED
    /**
     * Elements start ACTIVE and DISAPPEARED, so appear and pause are accepted right away, while
     * resume and resumeOnscreen are logged as invalid.
     */
    var lifecycleState: LifecycleState = LifecycleState.ACTIVE

    enum class ElementType {
        Webview, Image, Button, Video, Rectangle, Icon, DeviceBackButton, Progress
    }

    /**
     * PAUSED and ONSCREEN_PAUSED are kept apart so the two pause/resume pairs don't undo each
     * other: resume ignores ONSCREEN_PAUSED and only resumeOnscreen leaves it.
     */
    enum class LifecycleState {
        ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED
    }

    enum class AppearanceState {
        APPEARED, DISAPPEARED
    }

    /**
     * Builds the subclass view, gives it viewId and wires the click listener; the view is also
     * stored in the view field, which later layout and destroy steps read.
     */
    fun createView(context: Context): View? {
        view = createElementView(context)
        view?.apply {
            id = viewId
        }
        // Must follow the assignment above, since attachClickListener does nothing while view is
        // null.
        attachClickListener(context)
        return view
    }

    /**
     * appear sets no state itself; the element becomes APPEARED only when the implementation
     * invokes onAppearListener.
     */
    abstract fun showElement(context: Context, onAppearListener: AppearAction)

    abstract fun hideElement()

    abstract fun pauseElement()

    abstract fun resumeElement()

    abstract fun createElementView(context: Context): View?

    abstract fun destroyElement()

    /**
     * Records the state, then emits this element's tag on the ad's appeared or disappeared queue,
     * creating the queue on first use; it emits even when the state did not change.
     */
    internal fun setAppearanceState(newState: AppearanceState) {
        appearanceState = newState
        LogManager.logger.debug(
            BillboardNames.primaryTag(),
            BillboardNames.secondaryTag(),
            "Element new appearance state received.",
            "ElementTag" to tag,
            "State" to newState.name
        )
        when (newState) {
            AppearanceState.APPEARED -> ListenerRegistry.getOrCreate(listeners.appearedListeners, adId)
                .emit(tag)
            AppearanceState.DISAPPEARED -> ListenerRegistry.getOrCreate(listeners.disappearedListeners, adId)
                .emit(tag)
            else -> {
            }
        }
    }

    /**
     * Same pattern for lifecycle; PAUSED and ONSCREEN_PAUSED both emit on pausedListeners, so
     * those listeners cannot tell the two apart.
     */
    internal fun setLifecycleState(state: LifecycleState) {
        lifecycleState = state
        LogManager.logger.debug(
            BillboardNames.primaryTag(),
            BillboardNames.secondaryTag(),
            "Element new state received.",
            "ElementTag" to tag,
            "State" to state.name
        )
        when (state) {
            LifecycleState.ACTIVE -> ListenerRegistry.getOrCreate(listeners.activeListeners, adId)
                .emit(tag)
            LifecycleState.PAUSED, LifecycleState.ONSCREEN_PAUSED -> ListenerRegistry.getOrCreate(
                listeners.pausedListeners,
                adId
            )
                .emit(tag)
            LifecycleState.DESTROYED -> ListenerRegistry.getOrCreate(listeners.destroyedListeners, adId)
                .emit(tag)
            else -> {
            }
        }
    }

    /**
     * True when the view is shown and its screen rectangle overlaps the display: at x = -50 with
     * width 40 the right edge is -10 < 0, giving false; at x = 1000, y = 100 on a 1080x1920
     * display, true; a null view gives false.
     */
    internal fun isOnScreen(context: Context): Boolean {
        view?.let {
            if (!it.isShown)
                return false

            // Seeded with -1 only to size the array at two slots; getLocationOnScreen overwrites
            // both.
            val location = intArrayOf(-1, -1)
            it.getLocationOnScreen(location)
            val x = location[0]
            if (x + it.width < 0) {
                return false
            }
            val y = location[1]
            if (y + it.height < 0) {
                return false
            }
            val metrics: DisplayMetrics = context.resources.displayMetrics
            val point = Point()
            point.set(metrics.widthPixels, metrics.heightPixels)
            return location[0] < point.x && location[1] < point.y
        }
        return false
    }

    /**
     * Visible only if APPEARED and the Visibility flag for the current orientation is set; any
     * orientation other than landscape, including undefined, uses the portrait flag.
     */
    internal fun isVisibleInOrientation(context: Context): Boolean {
        return if (appearanceState == AppearanceState.APPEARED) {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) visibility.landscape else visibility.portrait
        } else {
            false
        }
    }

    /**
     * Called by the state transitions when invoked in a state they do not accept; it only logs and
     * changes nothing.
     */
    internal fun logInvalidState(action: String) {
        LogManager.logger.error(
            BillboardNames.primaryTag(),
            BillboardNames.secondaryTag(),
            "Invalid element state was found when $action method was invoked.",
            "AppearanceState" to this.appearanceState.name,
            "LifecycleState" to this.lifecycleState.name,
            "Type" to this.type.name,
            "Tag" to this.tag
        )
    }

    /**
     * The orientation and appearance check runs at click time, not when the listener is attached,
     * so a rotation or disappearance after createView is respected; performClick then adds the
     * ACTIVE check.
     */
    open fun attachClickListener(context: Context) {
        view?.setOnClickListener {
            if (isVisibleInOrientation(context)) {
                performClick(context)
            } else {
                LogManager.logger.warn(
                    BillboardNames.primaryTag(),
                    BillboardNames.secondaryTag(),
                    "Element click was invoked while in `Disappeared` state.",
                    "Tag" to tag,
                    "AppearanceState" to appearanceState,
                    "Visibility" to visibility
                )
            }
        }
    }

    /**
     * Only ACTIVE plus DISAPPEARED reaches showElement; calling it while APPEARED is a silent
     * no-op, and any non-ACTIVE lifecycle, including paused, is logged as invalid.
     */
    fun appear(context: Context) {
        when (lifecycleState) {
            LifecycleState.ACTIVE -> {
                when (appearanceState) {
                    AppearanceState.DISAPPEARED -> {
                        LogManager.logger.debug(
                            BillboardNames.primaryTag(),
                            BillboardNames.secondaryTag(),
                            "Appearing element.",
                            "Tag" to tag,
                            "ViewExists" to (view != null)
                        )
                        // A fresh AppearAction per call captures this context for the orientation
                        // check done when it fires.
                        showElement(context, AppearAction(this, context))
                    }
                    AppearanceState.APPEARED -> {
                    }
                }
            }
            else -> logInvalidState("Appear")
        }
    }

    /**
     * Picks the size for the current orientation and writes height, width, ratio and padding for
     * the stored view, then hands over to applyElementConstraints even when view is null.
     */
    fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        val ratioPattern = DimensionRatio.ratioPattern
        view?.also { itView ->
            val elementOrientationSize =
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    size.landscape()
                } else {
                    size.portrait()
                }

            // With neither dimension given, both become MATCH_CONSTRAINT so the view spans
            // whatever its constraints allow; a ratio below may still apply on top.
            if (elementOrientationSize.width == null && elementOrientationSize.height == null) {
                constraintSet.constrainWidth(itView.id, ConstraintSet.MATCH_CONSTRAINT)
                constraintSet.constrainHeight(itView.id, ConstraintSet.MATCH_CONSTRAINT)
            }
            // Each height kind maps to one ConstraintSet call; kinds matched by no branch fall to
            // the empty else and leave the height constraint unchanged.
            elementOrientationSize.height?.let { heightSize ->
                when (heightSize) {
                    MatchParentSize.INSTANCE -> {
                        constraintSet.constrainHeight(
                            itView.id,
                            ConstraintSet.MATCH_CONSTRAINT
                        )
                    }
                    is DimensionSize.Exact -> {
                        constraintSet.constrainHeight(
                            itView.id,
                            dpToPx(heightSize.value, context)
                        )
                    }
                    is DimensionSize.Percentage -> {
                        // Percentages must lie strictly between 0 and 1: 0.5 gives half the parent
                        // height, while 1.0 or 50 is logged and replaced with MATCH_CONSTRAINT.
                        if (heightSize.value < 1 && heightSize.value > 0) {
                            constraintSet.constrainPercentHeight(itView.id, heightSize.value)
                        } else {
                            LogManager.logger.warn(
                                BillboardNames.primaryTag(),
                                BillboardNames.secondaryTag(),
                                "Invalid value was provided for element size.",
                                "Value" to heightSize.value
                            )
                            constraintSet.constrainHeight(
                                itView.id,
                                ConstraintSet.MATCH_CONSTRAINT
                            )
                        }
                    }
                    WrapContentSize.INSTANCE -> {
                        constraintSet.constrainHeight(
                                itView.id,
                                ConstraintSet.WRAP_CONTENT
                        )
                    }
                    else -> {
                    }
                }
            }
            elementOrientationSize.width?.let { widthSize ->
                when (widthSize) {
                    MatchParentSize.INSTANCE -> {
                        constraintSet.constrainWidth(
                            itView.id,
                            ConstraintSet.MATCH_CONSTRAINT
                        )
                    }
                    is DimensionSize.Exact -> {
                        constraintSet.constrainWidth(
                            itView.id,
                            dpToPx(widthSize.value, context)
                        )
                    }
                    is DimensionSize.Percentage -> {
                        // Same bounds as height: 0.25 gives a quarter of the parent width, and 0
                        // or negative values fall back to MATCH_CONSTRAINT.
                        if (widthSize.value < 1 && widthSize.value > 0) {
                            constraintSet.constrainPercentWidth(itView.id, widthSize.value)
                        } else {
                            LogManager.logger.warn(
                                BillboardNames.primaryTag(),
                                BillboardNames.secondaryTag(),
                                "Invalid value was provided for element size.",
                                "Value" to widthSize.value
                            )
                            constraintSet.constrainWidth(
                                itView.id,
                                ConstraintSet.MATCH_CONSTRAINT
                            )
                        }
                    }
                    WrapContentSize.INSTANCE -> {
                        constraintSet.constrainWidth(
                                itView.id,
                                ConstraintSet.WRAP_CONTENT
                        )
                    }
                    else -> {
                    }
                }
            }

            // The ratio string is applied only when it matches DimensionRatio.ratioPattern;
            // otherwise it is logged and the view keeps its size constraints with no ratio.
            elementOrientationSize.ratio?.let { ratio ->
                if (ratioPattern.matches(ratio)) {
                    constraintSet.setDimensionRatio(itView.id, ratio)
                } else {
                    LogManager.logger.warn(
                        BillboardNames.primaryTag(),
                        BillboardNames.secondaryTag(),
                        "Invalid dimension ratio was provided for element size.",
                        "Value" to ratio
                    )
                }
            }

            // Padding goes on the view directly rather than through constraintSet, and its values
            // reach setPadding unconverted, in pixels, unlike Exact sizes, which pass through
            // dpToPx.
            elementOrientationSize.padding?.let { padding ->
                itView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            }
        }
        // The subclass step runs after the shared rules, so it can override any of them.
        applyElementConstraints(context, constraintSet)
    }

    abstract fun applyElementConstraints(
        context: Context,
        constraintSet: ConstraintSet
    )

    // call this function when the element did not appear properly for some reason or should be destroyed
    fun onShowFailure(error: Throwable) {
        // Failure listeners are told in both branches, before the mandatory check.
        ListenerRegistry.getOrCreate(listeners.failureListeners, adId)
            .emit(tag)
        // A mandatory element fails the whole ad through the notifier and keeps its own state; an
        // optional one is marked DISAPPEARED and destroyed, which emits again on the disappeared
        // and destroyed queues.
        if (mandatory) {
            LogManager.logger.errorWithCause(
                BillboardNames.primaryTag(),
                BillboardNames.secondaryTag(),
                "Mandatory element show failure was called. Ad will be dismissed.",
                error,
                "Tag" to tag
            )
            notifier.notifyShowFailure(
                    adId,
                    "Mandatory element failed to be shown. ${error.message}"
            )
        } else {
            LogManager.logger.error(
                BillboardNames.primaryTag(),
                BillboardNames.secondaryTag(),
                "Element show failure was invoked. The element will be destroyed."
            )
            setAppearanceState(AppearanceState.DISAPPEARED)
            destroy()
        }
    }

    /**
     * Writes visibility into constraintSet by viewId rather than on the view, using INVISIBLE so a
     * hidden element still keeps its layout space.
     */
    internal fun applyVisibility(context: Context, constraintSet: ConstraintSet) {
        if (isVisibleInOrientation(context)) {
            constraintSet.setVisibility(viewId, View.VISIBLE)
        } else {
            constraintSet.setVisibility(viewId, View.INVISIBLE)
        }
    }

    /**
     * Uses the adId argument, not the element's own adId field.
     */
    fun dismissAd(adId: String) {
        notifier.notifyPageDismiss(adId)
    }

    /**
     * Runs destroyElement first, then records DESTROYED, hides the view with GONE and drops the
     * reference; a second call only logs, so destroyElement is not repeated.
     */
    fun destroy() {
        if (lifecycleState != LifecycleState.DESTROYED) {
            destroyElement()
            setLifecycleState(LifecycleState.DESTROYED)
            view?.visibility = View.GONE
            view = null
        } else {
            logInvalidState("Destroy")
        }
    }

    /**
     * Unlike appear, this sets DISAPPEARED itself right after hideElement and hides the view with
     * INVISIBLE; already DISAPPEARED is a no-op, and non-ACTIVE is logged.
     */
    fun disappear() {
        when (lifecycleState) {
            LifecycleState.ACTIVE -> {
                when (appearanceState) {
                    AppearanceState.APPEARED -> {
                        hideElement()
                        setAppearanceState(AppearanceState.DISAPPEARED)
                        view?.visibility = View.INVISIBLE
                    }
                    AppearanceState.DISAPPEARED -> {
                    }
                }
            }
            else -> logInvalidState("Disappear")
        }
    }

    /**
     * From ACTIVE it pauses and moves to PAUSED; an element already ONSCREEN_PAUSED is left alone,
     * and PAUSED or DESTROYED is logged as invalid.
     */
    fun pause() {
        when (lifecycleState) {
            LifecycleState.ACTIVE -> {
                pauseElement()
                setLifecycleState(LifecycleState.PAUSED)
            }
            LifecycleState.ONSCREEN_PAUSED -> {
            }
            else -> logInvalidState("Pause")
        }
    }

    /**
     * Unlike pause, an element already ONSCREEN_PAUSED is logged here rather than ignored.
     */
    fun pauseOnscreen() {
        when (lifecycleState) {
            LifecycleState.ACTIVE -> {
                pauseElement()
                setLifecycleState(LifecycleState.ONSCREEN_PAUSED)
            }
            else -> logInvalidState("PauseOnscreen")
        }
    }

    /**
     * Only a PAUSED element resumes; ONSCREEN_PAUSED is left for resumeOnscreen, so calling
     * pauseOnscreen and then resume keeps the element paused.
     */
    fun resume() {
        when (lifecycleState) {
            LifecycleState.PAUSED -> {
                resumeElement()
                setLifecycleState(LifecycleState.ACTIVE)
            }
            LifecycleState.ONSCREEN_PAUSED -> {
            }
            else -> logInvalidState("Resume")
        }
    }

    /**
     * PAUSED is logged as invalid here, so a plain pause must be undone with resume.
     */
    fun resumeOnscreen() {
        when (lifecycleState) {
            LifecycleState.ONSCREEN_PAUSED -> {
                resumeElement()
                setLifecycleState(LifecycleState.ACTIVE)
            }
            else -> logInvalidState("ResumeOnscreen")
        }
    }

    /**
     * Subclass type, view and both states play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is BillboardElement && adId == other.adId && tag == other.tag
    }

    override fun hashCode(): Int {
        return Objects.hash(this.adId, this.tag)
    }

    /**
     * Forwards to the click handler only while ACTIVE, so paused or destroyed elements drop clicks
     * silently; appearance is not checked here but by the view's listener before it calls.
     */
    fun performClick(context: Context){
        if(lifecycleState == LifecycleState.ACTIVE)
            clickHandler.handleClick(context, adId, tag, onClick)
    }

}
