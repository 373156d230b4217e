/*
 * Only hops threads: the listener call itself is left to CloseAdAction, made fresh on each invoke.
 */
package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread

/**
 * Moves the close notification onto the CPU thread from whichever thread invokes this.
 */
internal class CloseDispatchAction(private val listener: AdListener.Closable) : () -> Unit {
    override fun invoke() {
        runOnCpuThread(CloseAdAction(listener))
    }
}
