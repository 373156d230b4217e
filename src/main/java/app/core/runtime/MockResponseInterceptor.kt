/*
 * OkHttp interceptor that, for requests marked with MockResponse, swaps the server's response for
 * a JSON body read from an app asset. The request still goes to the network first. The annotation
 * is looked up on the Retrofit service method, then on a request tag, and its code becomes the
 * status of the substitute response.
 */
package app.core.runtime

import android.content.Context
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

internal class MockResponseInterceptor(
    private val context: Context,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The network call always happens, even when its response ends up replaced.
        val actualResponse = chain.proceed(request)
        if (!request.hasAnnotation(MockResponse::class.java)) {
            return actualResponse
        }
        // Retrofit tags each request with an Invocation naming the service method, so the method's
        // annotation is preferred and a MockResponse tag on the request is the fallback.
        val invocation = request.tag(Invocation::class.java)
        val annotation = invocation?.method()?.getAnnotation(MockResponse::class.java)
            ?: request.tag(MockResponse::class.java)

        val data = annotation?.assetsName
        // Without an annotation, or with a blank asset name, the real response passes through
        // unchanged.
        return if (annotation == null || data.isNullOrBlank()) actualResponse
        else {
            // The asset is read fully as UTF-8 and the stream is closed by use; a missing asset
            // makes open throw an IOException out of intercept.
            val json = context.assets.open(data).bufferedReader(Charsets.UTF_8).use { it.readText() }
            // The real response is replaced, so its body and connection are released.
            actualResponse.close()
            // The substitute is tied to the original request, so the caller sees it as the reply
            // to its own call; for example, code 200 makes Retrofit treat it as a success.
            Response
                .Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(annotation.code)
                .message("MOCK")
                .addHeader("Content-Type", "application/json")
                .body(json.toResponseBody("application/json".toMediaType()))
                .build()
        }
    }
}
