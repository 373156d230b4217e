/*
 * Runs the given completion action once a response body is delivered.
 */
package app.billboard

import okhttp3.ResponseBody

internal class ResponseBodyHandler(private val onComplete: BillboardAction) : Function1<ResponseBody, Unit> {
    override fun invoke(body: ResponseBody) {
        onComplete.invoke()
    }
}
