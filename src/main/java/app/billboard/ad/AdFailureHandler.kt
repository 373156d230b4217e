/*
 * Each call posts a separate AdFailureAction, so the listener is called from the CPU executor
 * rather than from the caller's thread.
 */
package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread
import model.FailedAdInfo

/**
 * Forwards each FailedAdInfo as a failure on the CPU thread.
 */
internal class AdFailureHandler(private val listener: AdListener) : (FailedAdInfo) -> Unit {
    override fun invoke(it: FailedAdInfo) {
        run {
            runOnCpuThread(AdFailureAction(listener, it))
        }
    }
}
