/*
 * Runs one ad's pages through a session state machine. attach calls the subclass hooks setUpPages
 * and then showFirstPage, show displays the first page, and showNextPage advances until the pages
 * run out and then dismisses the ad. pause, resume and terminate move the session between ACTIVE,
 * PAUSED and TERMINATED. pageIndex counts the pages shown so far, and currentPage derives the
 * visible page from it. Subclasses supply page setup, the first display and the finish action.
 */
package ads.billboard

import ads.AdEvent
import component.AdInjector
import app.billboard.SessionState
import app.core.runtime.ComponentRegistry
import logging.LogManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.TapsellException

abstract class AdBoard(
    internal val ad: AdEvent,
    protected val container: FrameLayout,
) {
    /**
     * This is resolved at construction, so if the registry has no AdInjector, creating any board
     * throws TapsellException.
     */
    protected val billboard =
        ComponentRegistry.findComponent(AdInjector::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")
    protected val notifier = billboard.notifier
    /**
     * Counts the pages shown so far, so the visible page is pages[pageIndex - 1] and 0 means none
     * has been shown.
     */
    private var pageIndex = 0
    private var state = SessionState.INITIATED

    var pageLayout: ConstraintLayout? = null

    /** The pages shown so far and whether all of them completed; decides the completion state. */
    val showProgress: AdEvent.ShowProgress get() = ad.showProgress

    /**
     * Both hooks are subclass code, and an IllegalAdStateException from either one reaches the
     * caller.
     */
    @Throws(IllegalAdStateException::class)
    internal fun attach(context: Context) {
        setUpPages(context)
        showFirstPage(context)
    }


    @Throws(IllegalAdStateException::class)
    internal fun show() {
        when (state) {
            SessionState.INITIATED -> {
                // On a fresh board this shows pages[0] and leaves pageIndex at 1. With no pages it
                // logs, calls onFinished and leaves the state INITIATED.
                if (pageIndex < ad.pages.size) {
                    val page = ad.pages[pageIndex++]
                    page.show(pageLayout)
                    state = SessionState.ACTIVE
                } else {
                    LogManager.logger.log(
                        BillboardNames.billboard,
                        BillboardNames.draw,
                        "Received draw call but no page was found"
                    )
                    onFinished()
                }
            }

            else -> throw IllegalAdStateException("Received draw call for a $state ad")
        }
    }

    /**
     * Returns false until a page has been shown, because currentPage is null while pageIndex is 0.
     */
    internal fun isReady(context: Context): Boolean = currentPage()?.isReady(context) ?: false

    @Throws(IllegalAdStateException::class)
    internal fun showNextPage() {
        when (state) {
            SessionState.ACTIVE -> {
                // With 3 pages, show leaves pageIndex at 1. Two calls here show pages 1 and 2 and
                // reach 3, and the next call dismisses and finishes instead.
                if (ad.pages.size == pageIndex) {
                    notifier.notifyAdDismiss(ad.adId)
                    onFinished()
                } else {
                    currentPage()?.hide()
                    if (pageIndex < ad.pages.size) {
                        val page = ad.pages[pageIndex++]
                        page.show(pageLayout)
                    }
                    state = SessionState.ACTIVE
                }
            }

            else -> throw IllegalAdStateException("Received next page draw call for a $state ad")
        }
    }

    /**
     * Calls in any other state are logged rather than thrown.
     */
    internal fun pause() {
        when (state) {
            SessionState.ACTIVE -> {
                currentPage()?.pause()
                state = SessionState.PAUSED
            }

            else -> reportInvalidState("Pause")
        }
    }

    /**
     * Does nothing when pageLayout is unset or no page has been shown yet.
     */
    fun notifyLayoutReady() {
        pageLayout?.let { layout ->
            currentPage()?.onLayoutReady(layout)
        }
    }

    internal fun resume() {
        when (state) {
            SessionState.PAUSED -> {
                currentPage()?.resume()
                state = SessionState.ACTIVE
            }

            else -> reportInvalidState("Resume")
        }
    }

    protected abstract fun setUpPages(context: Context)

    @Throws(IllegalAdStateException::class)
    protected abstract fun showFirstPage(context: Context)
    internal abstract fun onFinished()

    /**
     * Allowed from INITIATED, ACTIVE or PAUSED. A repeat call only logs, and after this show and
     * showNextPage throw.
     */
    internal fun terminate() {
        when (state) {
            SessionState.TERMINATED -> reportInvalidState("Destroy")
            else -> {
                currentPage()?.hide()
                state = SessionState.TERMINATED
            }
        }
    }

    /**
     * Uses the container's context, a fresh view id and parent-matching size. The layout is not
     * added to the container here.
     */
    protected fun createPageLayout(): ConstraintLayout {
        val layout = ConstraintLayout(container.context)
        layout.id = View.generateViewId()
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return layout
    }

    protected fun reportInvalidState(action: String) {
        LogManager.logger.logWithData(
            BillboardNames.billboard,
            BillboardNames.draw,
            "Ad `$action` was called with an invalid state",
            "State" to state.name
        )
    }

    /**
     * For example, pageIndex 2 gives pages[1].
     */
    private fun currentPage(): AdEvent.Page<*, *, *>? {
        return if (pageIndex <= 0) {
            null
        } else {
            ad.pages[pageIndex - 1]
        }
    }
}
