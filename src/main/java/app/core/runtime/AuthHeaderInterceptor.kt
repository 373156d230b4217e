package app.core.runtime

import ir.tapsell.mediation.core.network.WithAppKey
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds authentication headers to requests annotated with [WithAppKey].
 *
 * This interceptor checks if the request has the [WithAppKey] annotation and, if so, adds
 * the mediation app key to the request headers. The header used depends on the type of key:
 * - AppId uses "app-id" header
 * - SecretKey uses "secret-key" header
 *
 * Requests without the [WithAppKey] annotation are passed through unchanged.
 */
/**
 * Intercepts requests to add authentication headers.
 *
 * Only requests annotated with [WithAppKey] will have the
 * app key header added. All other requests pass through unchanged.
 */
class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only handle requests with the WithAppKey annotation
        if (!request.hasAnnotation(WithAppKey::class.java)) {
            return chain.proceed(request)
        }

        // mediationAppKey is lateinit, so an annotated request sent before the key is assigned
        // throws UninitializedPropertyAccessException.
        val authenticationKey = ComponentRegistry.mediationAppKey

        val updatedRequest = request.newBuilder().apply {
            // header() replaces any value already present under that name instead of appending a
            // second one.
            when (authenticationKey) {
                is AppId -> header("app-id", authenticationKey.id)
                is SecretKey -> header("secret-key", authenticationKey.secret)
            }
        }.build()
        return chain.proceed(updatedRequest)
    }
}
