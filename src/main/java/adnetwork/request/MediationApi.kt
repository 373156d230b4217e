/*
 * Declares the Retrofit endpoints that are each sent with the app key. They fetch enabled ad
 * networks, post batched reports with the client's clock and time-zone headers, and request
 * default or per-zone waterfalls.
 */
package adnetwork.request

import ir.tapsell.mediation.core.network.WithAppKey
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import util.Duration

internal interface MediationApi {
    /**
     * This is the only suspend endpoint, and its return type allows null.
     */
    @WithAppKey
    @GET("api/v1/ad-network-app/enabled")
    suspend fun fetchEnabledAdNetworks(): Response<AdNetworksConfigResponse>?

    @WithAppKey
    @POST("api/v1/report")
    fun sendReport(@Header("time") time: Duration, @Header("ntp-time") ntpTime: Long?,
                   @Header("google-ntp-time") googleTime: Long?, @Header("timezone") timeZone: String?,
                   @Header("auto-timezone") autoTimeZone: Boolean?, @Header("auto-time") autoTime: Boolean?,
                   @Body reports: List<@JvmSuppressWildcards Report>): Call<ResponseBody>

    /**
     * One call returns several waterfalls, each under its own string key.
     */
    @WithAppKey
    @POST("api/v1/waterfall/default")
    fun fetchDefaultWaterfall(@Body request: WaterfallRequest): Call<Map<String, WaterfallResponse>>

    /**
     * zoneId fills the path segment, and requestId is sent as a header.
     */
    @WithAppKey
    @POST("api/v1/waterfall/zone/{zoneId}")
    fun fetchZoneWaterfall(@Header("request-id") requestId: String, @Path("zoneId") zoneId: String, @Body request: WaterfallRequest): Call<WaterfallResponse>
}
