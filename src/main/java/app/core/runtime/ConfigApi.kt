/*
 * Defines suspend Retrofit calls that fetch remote settings and a user id. Each call returns the
 * raw Response, so callers can read the status before the body.
 */
package app.core.runtime

import ir.tapsell.mediation.core.network.WithAppKey
import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.mediation.core.network.model.UserIdResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface ConfigApi {
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL.
     */
    @WithAppKey
    @GET("/api/v1/sdk-config")
    suspend fun fetchConfig(): Response<Map<String, Any>>

    @POST("api/v1/user/info")
    @WithAppKey
    suspend fun fetchUserId(@Body body: UserIdRequest): Response<UserIdResponse>
}
