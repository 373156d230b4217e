/*
 * Declares the Retrofit endpoints of the billboard ad backend: a suspending config fetch that
 * returns a raw map, and two ad-load POSTs that return Calls which have not been started.
 */
package app.billboard

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AdApi {

    @GET("api/v1/configs/{appId}")
    suspend fun getConfigs(@Path("appId") appId: String): Response<Map<String, Any>>

    /**
     * count goes in the query string and the body carries one request, but the reply is parsed as
     * a list of ads.
     */
    @POST("api/v1/ad/load/multiple")
    fun loadAdsMultiple(
        @Query("count") count: Int,
        @Body request: AdRequestModel
    ): Call<List<AdResponseModel>>

    @POST("api/v1/ad/load/single/gzip")
    fun loadAdSingle(@Body request: AdRequestModel): Call<AdResponseModel>
}
