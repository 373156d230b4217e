/*
 * A billboard ad ties its pages to one shared progress record. Construction points every page back
 * at this ad, and Page.show renders its elements through the registered component and schedules
 * its dismiss, complete and pause-layout triggers. A fired complete trigger adds the page's tag to
 * completedPages, and when that set's size equals the page count, completed (and so isExpired)
 * becomes true. pause and resume show and hide a dim overlay, and hide destroys the elements.
 */
package ads

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.billboard.DimOverlayController
import app.billboard.ElementRenderer
import app.billboard.ElementTag
import app.core.runtime.ComponentRegistry
import billboard.element.BillboardElement
import component.AdInjector
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * A loaded billboard ad: its pages, shown one after another, and its callbacks. [showProgress]
 * records the pages shown and whether every page reached its complete time.
 */
class AdEvent(
    val adId: String,
    val adType: AdType,
    val pages: List<Page<*, *, *>>,
    val callbacks: List<Callback>,
) {
    val showProgress = ShowProgress()

    /**
     * Must run before any page method reads ad, which is lateinit; a page placed in two ads points
     * at the last one built.
     */
    init {
        pages.forEach { it.ad = this }
    }

    /** The pages, each telling whether it reached its complete time. */
    val states: List<Page<*, *, *>> get() = pages

    /** True once every page has reached its complete time. */
    fun isExpired(): Boolean = showProgress.completed

    /**
     * events records every show, so a page shown twice appears twice, while completedPages holds
     * each tag only once.
     */
    class ShowProgress {
        /** Tags of the pages shown, in order. */
        val events = mutableListOf<String>()
        /**
         * Pages are counted by tag, so every page needs a distinct tag for completed to become
         * true.
         */
        internal val completedPages = mutableSetOf<String>()
        var completed = false
            internal set
    }

    /** Elements laid over a paused page on a dim layer. */
    class PauseLayout(
        val appearTime: List<TriggerTime>,
        val dismissTime: List<TriggerTime>,
        val dimAlpha: Float,
        val elements: List<BillboardElement>,
    )

    class Page<E : BillboardElement, T : TriggerTime, L : PauseLayout>(
        val tag: String,
        val elements: List<E>,
        val backgroundColor: Int,
        val dismissTime: T?,
        val completeTime: T,
        val pauseLayout: L?,
    ) {
        internal lateinit var ad: AdEvent

        val isCompleted: Boolean get() = tag in ad.showProgress.completedPages
        private var layout: ConstraintLayout? = null
        private var renderer: ElementRenderer? = null
        private var overlay: DimOverlayController? = null

        /**
         * Looked up on every call to show; throws when no AdInjector component is registered.
         */
        private fun component() = ComponentRegistry.findComponent(AdInjector::class.java)
            ?: throw TapsellException("Unable to find billboard component in ad page")

        /** Renders the elements into [layout] and arms the page's dismiss, complete and pause-layout triggers. */
        fun show(layout: ConstraintLayout?) {
            // A null layout leaves the page unrecorded and schedules no trigger.
            if (layout == null) return
            val component = component()
            val notifier = component.stateNotifier()
            val scheduler = component.drawTiming()
            val binding = ElementTag(tag)
            // Kept so that pause can later build the dim overlay on this layout.
            this.layout = layout
            layout.setBackgroundColor(backgroundColor)
            ad.showProgress.events.add(tag)
            renderer = component.timingPresenter().also { it.populateBoardContent(layout, elements) }
            dismissTime?.let {
                scheduler.scheduleTrigger(it, ad.adId, binding, Runnable { notifier.notifyPageDismiss(ad.adId) })
            }
            // Always scheduled, unlike the optional dismiss trigger; every trigger is bound to
            // this page's tag and the ad id.
            scheduler.scheduleTrigger(completeTime, ad.adId, binding, Runnable { complete() })
            // Each appear time fires a pause notice and each dismiss time fires a resume notice,
            // so two appear times give two pauses.
            pauseLayout?.appearTime?.forEach {
                scheduler.scheduleTrigger(it, ad.adId, binding, Runnable { notifier.notifyAdPause(ad.adId) })
            }
            pauseLayout?.dismissTime?.forEach {
                scheduler.scheduleTrigger(it, ad.adId, binding, Runnable { notifier.notifyAdResume(ad.adId) })
            }
        }

        /**
         * With three pages, the third distinct tag to complete makes the size 3 and sets
         * completed; completing the same tag again leaves the size unchanged.
         */
        private fun complete() {
            val progress = ad.showProgress
            progress.completedPages.add(tag)
            if (progress.completedPages.size == ad.pages.size) progress.completed = true
        }

        /**
         * Destroys the page's elements and the pause-layout elements but keeps the layout,
         * renderer and overlay references.
         */
        fun hide() {
            elements.forEach { it.destroy() }
            pauseLayout?.elements?.forEach { it.destroy() }
        }

        /**
         * Elements always pause; the overlay appears only when a pause layout exists and show has
         * already stored a layout and a renderer.
         */
        fun pause() {
            elements.forEach { it.pause() }
            val pauseLayout = pauseLayout ?: return
            val layout = layout ?: return
            // Built on the first such pause and reused afterwards.
            val overlay = overlay ?: DimOverlayController(layout.context, renderer ?: return).also { overlay = it }
            overlay.showDimOverlay(pauseLayout, layout)
        }

        fun resume() {
            overlay?.hideDimOverlay()
            elements.forEach { it.resume() }
        }

        /** True when an element of the page is on the screen. */
        fun isReady(context: Context): Boolean = elements.any { it.isOnScreen(context) }

        /** Places the elements again, e.g. after the orientation changed. */
        fun onLayoutReady(layout: ConstraintLayout) {
            // Has no effect before show, because renderer is still null.
            renderer?.applyConstraints(layout, elements)
        }
    }
}
