/*
 * Routes ad lifecycle signals keyed by an ad id: each notify method writes a log line and
 * dispatches the id to an ActionQueue, or an event object that carries the id. The matching
 * add…Listener method adds a listener to that queue. Per-ad callback lists sit beside the queues
 * in maps keyed by id, filled by the add…Callback methods. Page pause and page resume run those
 * lists directly instead of dispatching. Each id also gets an InitGate that decides whether an
 * impression is dispatched and receives impression callbacks. removeCallbacks drops an id from
 * every callback map and from the gate map.
 */
package ir.tapsell.mediation.billboard.ad.state

import app.billboard.RewardCallbackInvoker
import app.billboard.AdStateCleanup
import app.billboard.ResumeCallbackInvoker
import app.billboard.PauseCallbackInvoker
import app.billboard.ClickDispatcher
import app.billboard.PageDismissCallbackInvoker
import app.billboard.FailedCallbackInvoker
import app.billboard.CloseCallbackInvoker
import app.billboard.ProgressInfo
import app.billboard.VideoPosition
import app.billboard.addToListValue
import reactive.ActionQueue
import reactive.add
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager
import model.ClickEvent
import model.FailedAdInfo
import util.InitGate

class AdStateNotifier {

    /**
     * Carries FailedAdInfo values, so show failure listeners get both the ad id and the message
     * passed to notifyShowFailure.
     */
    private val showFailureEvents = ActionQueue<FailedAdInfo>()
    private val showInitEvents = ActionQueue<String>()
    private val impressionEvents = ActionQueue<String>()
    private val rewardEvents = ActionQueue<String>()
    /**
     * The internal maps like this one are visible across the module; each maps an ad id to the
     * list of callbacks added for it through addToListValue.
     */
    internal val closeCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    /**
     * One gate per ad id. Whichever of addImpressionCallback or notifyAdImpression sees the id
     * first creates it, and removeCallbacks removes it.
     */
    private val impressionStates = mutableMapOf<String, InitGate>()
    internal val showFailureCallbacks = mutableMapOf<String, MutableList<(FailedAdInfo) -> Unit>>()
    private val muteToggleEvents = ActionQueue<String>()
    private val destroyEvents = ActionQueue<String>()
    internal val destroyCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    private val pageDismissEvents = ActionQueue<String>()
    private val progressEvents = ActionQueue<ProgressInfo>()
    private val dismissEvents = ActionQueue<String>()
    internal val clickCallbacks = mutableMapOf<String, MutableList<(ClickEvent) -> Unit>>()
    private val clickEvents = ActionQueue<ClickEvent>()

    /**
     * Page pause and page resume have no queue; notifyPagePause and notifyPageResume read these
     * two maps directly.
     */
    internal val pagePauseCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    internal val pageResumeCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    internal val pauseCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    internal val resumeCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    private val pauseEvents = ActionQueue<String>()
    private val resumeEvents = ActionQueue<String>()
    internal val muteCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    internal val rewardCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()
    internal val pageDismissCallbacks = mutableMapOf<String, MutableList<() -> Unit>>()

    /**
     * Registers eight listener objects, each given this notifier, on the destroy, resume, click,
     * pause, reward, page dismiss, dismiss and show failure queues. They are in place before
     * construction returns, so before any outside code can add a listener. The show init,
     * impression, progress and mute toggle queues get no listener here.
     */
    init {
        addDestroyListener(AdStateCleanup(this))
        addResumeListener(ResumeCallbackInvoker(this))
        addClickListener(ClickDispatcher(this))
        addPauseListener(PauseCallbackInvoker(this))
        addRewardListener(RewardCallbackInvoker(this))
        addPageDismissListener(PageDismissCallbackInvoker(this))
        addDismissListener(CloseCallbackInvoker(this))
        addShowFailureListener(FailedCallbackInvoker(this))
    }

    /**
     * Listeners here receive the id passed to notifyAdDismiss.
     */
    fun addDismissListener(todo: (String) -> Unit) {
        dismissEvents.add(listener = todo)
    }

    /**
     * Logs first, then dispatches the id to every listener on the pause queue.
     */
    fun notifyAdPause(id: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad pause")
        pauseEvents.dispatch(data = id)
    }

    fun addMuteToggleListener(todo: (String) -> Unit) {
        muteToggleEvents.add(listener = todo)
    }

    fun addProgressListener(todo: (ProgressInfo) -> Unit) {
        progressEvents.add(listener = todo)
    }

    fun addResumeListener(todo: (String) -> Unit) {
        resumeEvents.add(listener = todo)
    }

    fun notifyAdReward(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad reward")
        rewardEvents.dispatch(adId)
    }

    /**
     * Wraps the id and message into one FailedAdInfo before dispatching.
     */
    fun notifyShowFailure(adId: String, message: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad show failure")
        showFailureEvents.dispatch(FailedAdInfo(adId, message))
    }

    fun addImpressionListener(todo: (String) -> Unit) {
        impressionEvents.add(listener = todo)
    }

    /**
     * Callbacks stored here stay under the id until removeCallbacks drops that id.
     */
    fun addDestroyCallback(id: String, todo: () -> Unit) {
        destroyCallbacks.addToListValue(id, todo)
    }

    fun addDestroyListener(todo: (String) -> Unit) {
        destroyEvents.add(listener = todo)
    }

    fun notifyAdDestroy(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad destroy")
        destroyEvents.dispatch(data = adId)
    }

    /**
     * Combines the id and the position into one ProgressInfo, since the progress queue carries a
     * single value.
     */
    fun notifyProgressUpdate(adId: String, position: VideoPosition) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad progress update")
        progressEvents.dispatch(ProgressInfo(adId, position))
    }

    fun addShowFailureListener(todo: (FailedAdInfo) -> Unit) {
        showFailureEvents.add(listener = todo)
    }

    fun addPageDismissCallback(id: String, todo: () -> Unit) {
        pageDismissCallbacks.addToListValue(id, todo)
    }

    fun addCloseCallback(id: String, todo: () -> Unit) {
        closeCallbacks.addToListValue(id, todo)
    }

    fun notifyPageDismiss(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering page dismiss")
        pageDismissEvents.dispatch(data = adId)
    }

    // Runs the callback through the ad's impression gate
    fun addImpressionCallback(id: String, todo: () -> Unit) {
        // Creates the gate lazily. notifyAdImpression uses the same map, so callbacks and
        // impression dispatch for one id share a single gate whichever call comes first.
        var initGate = impressionStates[id]
        if (initGate == null) {
            initGate = InitGate()
            impressionStates[id] = initGate
        }
        // Hands the callback to the gate. When it runs depends on the gate's state, which
        // notifyAdImpression sets through markReady.
        initGate.runWhenReady(todo)
    }

    fun addPauseCallback(id: String, todo: () -> Unit) {
        pauseCallbacks.addToListValue(id, todo)
    }

    fun addResumeCallback(id: String, todo: () -> Unit) {
        resumeCallbacks.addToListValue(id, todo)
    }

    /** Drops every per-ad callback stored under the id. */
    fun removeCallbacks(adId: String) {
        // Removes the id from all eleven callback maps; ids that were never added are simply
        // absent, so removal does nothing for them.
        listOf(closeCallbacks, showFailureCallbacks, destroyCallbacks, clickCallbacks, pagePauseCallbacks,
            pageResumeCallbacks, pauseCallbacks, resumeCallbacks, muteCallbacks, rewardCallbacks,
            pageDismissCallbacks).forEach { it.remove(adId) }
        // With the gate gone, a later notifyAdImpression for the same id creates a fresh gate. Its
        // isReady check then returns false and the impression is dispatched again.
        impressionStates.remove(adId)
    }

    fun addPageResumeCallback(id: String, todo: () -> Unit) {
        pageResumeCallbacks.addToListValue(id, todo)
    }

    fun addShowFailureCallback(id: String, todo: (FailedAdInfo) -> Unit) {
        showFailureCallbacks.addToListValue(id, todo)
    }

    fun addPageDismissListener(todo: (String) -> Unit) {
        pageDismissEvents.add(listener = todo)
    }

    fun notifyAdDismiss(id: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad dismiss")
        dismissEvents.dispatch(data = id)
    }

    fun addMuteCallback(id: String, todo: () -> Unit) {
        muteCallbacks.addToListValue(id, todo)
    }

    fun notifyPagePause(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering page pause")
        // Runs the stored callbacks synchronously, in list order. If no callbacks were added for
        // the id, or they were removed, the safe call skips them but the log line is still
        // written.
        pagePauseCallbacks[adId]?.forEach { it() }
    }

    fun notifyAdResume(id: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad resume")
        resumeEvents.dispatch(id)
    }

    fun addClickCallback(id: String, todo: (ClickEvent) -> Unit) {
        clickCallbacks.addToListValue(id, todo)
    }

    fun addRewardListener(todo: (String) -> Unit) {
        rewardEvents.add(listener = todo)
    }

    fun addPagePauseCallback(id: String, todo: () -> Unit) {
        pagePauseCallbacks.addToListValue(id, todo)
    }

    /**
     * Packs the id and the element tag into one ClickEvent for click listeners.
     */
    fun notifyAdClick(adId: String, elementTag: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad click")
        clickEvents.dispatch(data = ClickEvent(adId, elementTag))
    }

    fun notifyPageResume(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering page resume")
        // Same direct path as notifyPagePause: a missing id runs nothing.
        pageResumeCallbacks[adId]?.forEach { it() }
    }

    fun notifyMuteToggle(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering mute toggle")
        muteToggleEvents.dispatch(data = adId)
    }

    // The impression event fires only the first time for each ad
    fun notifyAdImpression(id: String) {
        // Same lazy creation as in addImpressionCallback, so the call order of the two methods
        // does not matter.
        var initGate = impressionStates[id]
        if (initGate == null) {
            initGate = InitGate()
            impressionStates[id] = initGate
        }
        // Both the log line and the dispatch happen only while the gate is not ready. For example,
        // the first call for id "a" dispatches; a second call for "a" writes nothing and
        // dispatches nothing.
        if (!initGate.isReady()) {
            LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad impression")
            impressionEvents.dispatch(data = id)
        }
        // Called on every call, including repeats, so once the first call returns the gate stays
        // marked until removeCallbacks drops it.
        initGate.markReady()
    }

    fun notifyShowInit(adId: String) {
        LogManager.info(BillboardNames.logTag, MediatorNames.logTag, "Triggering ad show init")
        // No listener is registered on this queue during construction, so only listeners added
        // through addShowInitListener receive the id.
        showInitEvents.dispatch(adId)
    }

    fun addShowInitListener(todo: (String) -> Unit) {
        showInitEvents.add(listener = todo)
    }

    fun addRewardCallback(id: String, todo: () -> Unit) {
        rewardCallbacks.addToListValue(id, todo)
    }

    fun addClickListener(todo: (ClickEvent) -> Unit) {
        clickEvents.add(listener = todo)
    }

    fun addPauseListener(todo: (String) -> Unit) {
        pauseEvents.add(listener = todo)
    }
}
