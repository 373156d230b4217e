/*
 * Asks the native adapter's state notifier to remove the callbacks kept for this ad id.
 */
package app.billboard.ad

internal class ClearAdAction(private val adController: NativeAdAdapter, private val adId: String) :
    () -> Unit {
    override fun invoke() {
        adController.holders.stateNotifier.removeCallbacks(adId)
    }
}
