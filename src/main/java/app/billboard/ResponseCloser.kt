/*
 * Cancellation handler that closes the held OkHttp response and ignores the throwable it is given.
 */
package app.billboard

import okhttp3.Response

internal class ResponseCloser(
    private val response: Response
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        response.close()
    }
}
