/*
 * Retrofit contract for the session-end POST; returning Response lets the caller check the status
 * itself.
 */
package sessioncore

import ir.tapsell.mediation.core.network.WithAppKey
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SessionApi {
    @WithAppKey
    @POST("api/v1/session/end")
    suspend fun sendSessionEnd(@Body event: SessionEndEvent): Response<Unit>
}
