/*
 * Callback that ignores the IntentData it receives and makes the host controller perform a click
 * with the stored Context.
 */
package app.billboard

import app.billboard.WebAdController as BillboardAdController
import android.content.Context

internal class AdLaunchAction(private val host: BillboardAdController, private val context: Context) : (IntentData) -> Unit {

    override fun invoke(intentData: IntentData) {
        host.performClick(context)
    }
}
