/*
 * When run, passes the result's error, converted with toString, to the listener's onResult.
 */
package adnetwork.request

import ads.request.AdRequestListener

class ReportResultTask(private val listener: AdRequestListener, private val result: RequestResult) : () -> Unit {
    override fun invoke() {
        listener.onResult(result.error.toString())
    }
}
