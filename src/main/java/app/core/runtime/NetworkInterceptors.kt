/*
 * Assembles the ordered interceptor list that OkHttpClientProvider installs on its client. In
 * debug mode, body logging and mock responses come first; then come the common, auth, user-info
 * and gzip interceptors, and last the User-Agent rewrite.
 */
package app.core.runtime

import android.content.Context
import ir.tapsell.mediation.core.network.GzipRequestInterceptor
import ir.tapsell.mediation.core.network.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object NetworkInterceptors {

    fun createInterceptors(context: Context, userInfoHolder: UserInfoHolder) = buildList {
        if (DebugMode.isEnabled()) {
            add(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            add(MockResponseInterceptor(context))
        }
        add(CommonHeadersInterceptor())
        add(AuthHeaderInterceptor())
        add(HeaderInterceptor(userInfoHolder))
        add(GzipRequestInterceptor())
        // Added last, so its header() call replaces any User-Agent set by earlier interceptors; a
        // null or fully stripped agent falls back to "Android-Agent".
        add(Interceptor(::userAgentInterceptor))
    }

    // Strips non-ASCII characters, which are not allowed in header values
    fun userAgentInterceptor(chain: Interceptor.Chain) = chain.proceed(
        chain.request().newBuilder()
            .header(
                name = "User-Agent",
                value = System.getProperty("http.agent")
                    ?.replace(Regex("[^\\x00-\\x7F]"), "")
                    .orEmpty()
                    .ifBlank { "Android-Agent" },
            )
            .build(),
    )
}
