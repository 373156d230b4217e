/*
 * Drops the zone's debouncer entry, then passes the result on to the wrapped callback.
 */
package adnetwork.request

class PendingRequestCallback(val owner: AdRequestManager, val zoneId: String, val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    owner.debouncers.remove(zoneId)
    callback(it)
  }
}
