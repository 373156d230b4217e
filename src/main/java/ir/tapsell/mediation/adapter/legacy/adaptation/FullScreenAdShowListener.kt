/*
 * Relays full-screen ad show events from the Tapsell SDK to an AdListener.Fullscreen by wrapping
 * each event in a task and passing it to runTask. Only the close and reward tasks also receive the
 * provider; the click, open and error tasks get the listener alone.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import app.adapter.AdListener
import ir.tapsell.sdk.TapsellAdShowListener
import legacy.AdClickedTask
import legacy.AdClosedTask
import legacy.AdOpenedTask
import legacy.AdRewardedTask
import legacy.AdShowErrorTask
import legacy.FullScreenAdProvider
import app.core.runtime.executeNetwork as runTask

class FullScreenAdShowListener(
    private val listener: AdListener.Fullscreen,
    private val provider: FullScreenAdProvider
) : TapsellAdShowListener() {

    override fun onAdClicked() {
        runTask(AdClickedTask(listener))
    }

    override fun onClosed() {
        runTask(AdClosedTask(listener, provider))
    }

    override fun onError(message: String) {
        runTask(AdShowErrorTask(listener, message))
    }

    override fun onOpened() {
        runTask(AdOpenedTask(listener))
    }

    /**
     * The completed flag goes into the task unchanged, so both finished and unfinished views
     * produce a reward task.
     */
    override fun onRewarded(completed: Boolean) {
        runTask(AdRewardedTask(listener, completed, provider))
    }
}
