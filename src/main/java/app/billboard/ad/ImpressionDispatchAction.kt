/*
 * A new ImpressionAction is made per invoke, so each impression callback yields one listener call.
 */
package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread

/**
 * Impression callback from the state notifier; the listener call is moved to the CPU thread.
 */
internal class ImpressionDispatchAction(private val listener: AdListener) : () -> Unit {
    override fun invoke() {
        runOnCpuThread(ImpressionAction(listener))
    }
}
