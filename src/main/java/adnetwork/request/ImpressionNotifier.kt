/*
 * Calls onImpression on the given listener; it is posted to the main thread by the impression
 * tracker.
 */
package adnetwork.request

import ads.AdListener

class ImpressionNotifier(val callback: AdListener) : () -> Unit {
  override fun invoke() {
    callback.onImpression()
  }
}
