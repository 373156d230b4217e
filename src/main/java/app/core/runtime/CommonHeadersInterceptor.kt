/*
 * Responses pass back untouched too, since the result of proceed is returned as is.
 */
package app.core.runtime

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The slot for headers common to every call; the code names none, so requests pass unchanged.
 */
class CommonHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
