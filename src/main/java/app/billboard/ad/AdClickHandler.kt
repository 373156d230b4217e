/*
 * Each click event, whatever it holds, is answered by handing a ClickAction for the listener to
 * runOnCpuThread.
 */
package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread
import model.ClickEvent

internal class AdClickHandler(private val listener: AdListener) : (ClickEvent) -> Unit {
    override fun invoke(it: ClickEvent) {
        run {
            runOnCpuThread(ClickAction(listener))
        }
    }
}
