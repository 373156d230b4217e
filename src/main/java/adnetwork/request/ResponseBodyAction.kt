/*
 * Ignores the response body and only runs the wrapped batch-send action.
 */
package adnetwork.request

import okhttp3.ResponseBody

internal class ResponseBodyAction(
    private val action: ReportBatchSendAction
) : (ResponseBody) -> Unit {
    override fun invoke(body: ResponseBody) {
        action.invoke()
    }
}
