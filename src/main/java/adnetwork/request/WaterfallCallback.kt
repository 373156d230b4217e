/*
 * Runs when a zone's gate opens and delivers the cached waterfall to the listener; if the zone has
 * none, it does nothing.
 */
package adnetwork.request

class WaterfallCallback(
  private val manager: WaterfallHolder,
  private val zoneId: String,
  private val callback: WaterfallListener
) : () -> Unit {
  override fun invoke() {
    val receivedWaterfall = manager.waterfallCache[zoneId]
    if (receivedWaterfall != null) {
      callback.onWaterfall(receivedWaterfall)
    }
  }
}
