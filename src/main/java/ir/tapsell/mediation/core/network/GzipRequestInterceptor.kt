/*
 * Compresses the body of each Retrofit call marked with GzipEncoding while it is written, and sets
 * the gzip Content-Encoding header; all other requests pass through unchanged.
 */
package ir.tapsell.mediation.core.network

import app.billboard.GzipEncoding
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import retrofit2.Invocation

/**
 * Gzips the body of every call whose Retrofit method carries [GzipEncoding].
 */
internal class GzipRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val body = original.body
        // Only requests built by Retrofit carry the Invocation tag, so other requests, and
        // requests with no body such as GET, are sent as they are.
        if (body == null || original.tag(Invocation::class.java)?.method()?.getAnnotation(GzipEncoding::class.java) == null) {
            return chain.proceed(original)
        }
        val gzipped = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()

            // The compressed size is unknown before writing; -1 makes OkHttp send the body with
            // chunked transfer encoding.
            override fun contentLength(): Long = -1

            override fun writeTo(sink: BufferedSink) {
                // Closing the gzip sink through use writes the gzip trailer; without it the server
                // would receive a truncated stream.
                GzipSink(sink).buffer().use { body.writeTo(it) }
            }
        }
        return chain.proceed(
            original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method, gzipped)
                .build()
        )
    }
}
