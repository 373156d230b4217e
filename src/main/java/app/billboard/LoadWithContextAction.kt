/*
 * Ignores the received intent data and makes the controller perform a click using the activity
 * context captured at construction.
 */
package app.billboard

import android.content.Context

internal class LoadWithContextAction(
    private val webAdController: WebAdController,
    private val activityContext: Context,
) : (IntentData) -> Unit {
    override fun invoke(intentData: IntentData) {
        webAdController.performClick(activityContext)
    }
}
