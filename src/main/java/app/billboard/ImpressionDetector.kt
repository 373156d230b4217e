/*
 * Reports an impression once per onboard ad id, but only after its board says it is ready.
 * tryShowOnboardAd checks the shown list and looks the board up. It then either records the id and
 * notifies, or schedules a delayed retry that comes back through ShowOnboardAdTask on the UI
 * thread. shownAdIds is the only state and lasts as long as the detector.
 */
package app.billboard

import android.content.Context
import ads.billboard.AdBoardRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import app.core.runtime.scheduleNetworkDelayed as runDelayed
import app.core.runtime.runOnUiThread
import util.Durations

internal class ImpressionDetector(
    private val context: Context,
    internal val adStateNotifier: AdStateNotifier,
    private val onboardAdsHolder: AdBoardRegistry,
    private val billboardConfig: BillboardConfigStore,
) {
    /**
     * Ids already reported; it is searched linearly and never cleared.
     */
    private val shownAdIds = ArrayList<String>()


    /**
     * Wraps the retry as a no-argument task for runOnUiThread; it calls tryShowOnboardAd again
     * with the same id.
     */
    private class ShowOnboardAdTask(
        private val presenter: ImpressionDetector,
        private val onboardAdId: String
    ) : () -> Unit {
        override fun invoke() = presenter.tryShowOnboardAd(onboardAdId)
    }

    /**
     * Example with the default 500 ms interval: a board that becomes ready 1.2 s after the first
     * call is found not ready at 0, 0.5 and 1.0 s and is reported on the retry at about 1.5 s.
     */
    internal fun tryShowOnboardAd(onboardAdId: String) {
        // Each id is shown at most once for the life of this presenter.
        if (shownAdIds.contains(onboardAdId))
            return
        // An id with no board does nothing and is not retried.
        onboardAdsHolder.getBoard(onboardAdId)?.let { adModel ->
            if (adModel.isReady(context)) {
                // Recorded before notifying, so a call for the same id made from within the
                // notifier returns at the shown check.
                shownAdIds.add(onboardAdId)
                adStateNotifier.notifyAdImpression(onboardAdId)
            } else {
                // Rechecks after impressionRecheckInterval (default 500ms), repeating until the
                // board is ready or no longer found.
                runDelayed(
                    billboardConfig.getDuration(
                        "impressionRecheckInterval",
                        Durations.millis(500L)
                    )
                ) {
                    // The retry is posted to the UI thread.
                    runOnUiThread(
                        ShowOnboardAdTask(
                            this,
                            onboardAdId
                        )
                    )
                }
            }
        }
    }

}
