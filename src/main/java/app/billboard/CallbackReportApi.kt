/*
 * Retrofit endpoints that post ad events and callback reports as gzip-encoded bodies, and that
 * call a report URL directly.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.network.NoStandardHeaders
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The Report API
 */
interface CallbackReportApi {

    /**
     * JvmSuppressWildcards keeps Kotlin's wildcard off the list type so Retrofit can find a
     * converter for the body.
     */
    @POST("api/v1/ad/events/gzip")
    @GzipEncoding
    suspend fun sendEvents(@Body body: List<@JvmSuppressWildcards Event>): Response<Unit>

    /**
     * Returns a Call that the caller must execute or enqueue; nothing is sent before that.
     */
    @POST("api/v1/callback/report/gzip")
    @GzipEncoding
    fun reportCallbacks(@Body body: List<UrlCallbackReport>): Call<ResponseBody>

    @NoStandardHeaders
    @GET
    suspend fun sendUrlReport(
        @Url url: String
    ): Response<Unit>

}
