/*
 * Adds SDK version, platform and user id headers to outgoing OkHttp requests, with the set
 * narrowed per Retrofit method or per request by a NoStandardHeaders marker.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.network.NoStandardHeaders.HeaderType
import app.core.runtime.StatusHolder
import app.core.runtime.UserInfoHolder
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class HeaderInterceptor(
    private val userInfoHolder: UserInfoHolder
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val invocation = original.tag(Invocation::class.java)

        // The annotation on the Retrofit method wins over one set as a request tag
        val annotationMetaData = invocation
            ?.method()
            ?.getAnnotation(NoStandardHeaders::class.java)
            ?: original.tag(NoStandardHeaders::class.java)

        // A marker limits the headers to its only list, so an empty list adds none; without a
        // marker the standard set applies.
        val allowedAttributes = if (annotationMetaData != null)
            annotationMetaData.only.toSet()
        else
            NetworkHeaders.standardHeaders

        // addHeader appends rather than replaces, so a header already present on the request would
        // be sent twice.
        val requestBuilder = original.newBuilder()

        if (allowedAttributes.contains(HeaderType.SdkVersion)) {
            requestBuilder.addHeader("sdk-version-name", "1.4.0-alpha03")
        }

        if (allowedAttributes.contains(HeaderType.Platform)) {
            requestBuilder.addHeader("platform", StatusHolder.currentStatus.name)
        }

        // An empty id counts as absent, so no user-id header is sent even when UserId is allowed.
        val userId = userInfoHolder.id.takeIf { it.isNotEmpty() }

        if (allowedAttributes.contains(HeaderType.UserId) && userId != null) {
            requestBuilder.addHeader("user-id", userId)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
