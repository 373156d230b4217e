/*
 * Turns Retrofit's Callback into two lambdas, so every outcome, a 2xx with no body included, ends
 * in one of them. The second form has its own JVM name because both forms would otherwise compile
 * to the same static method signature in this file's class.
 */
package ir.tapsell.mediation.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts Retrofit's async callback to two lambdas; callbacks run on whatever thread Retrofit uses
 * for delivery.
 */
fun <T> Call<T>.enqueueCall(onResponse: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    // A Retrofit Call can be enqueued only once; a call that has already run must be cloned first.
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful is true for status codes 200 to 299.
            if (response.isSuccessful) {
                // A 2xx without a body (204, 205) fails too, so the caller always hears back.
                response.body()?.apply(onResponse)
                    ?: onFailure(NetworkFailureResponseException(response.code(), response.message()))
            } else {
                // Non-2xx responses are reported as failures carrying the HTTP code and message.
                onFailure(NetworkFailureResponseException(response.code(), response.message()))
            }
        }
    })
}

/**
 * [enqueueCall] in the form the tasks use, with the call as the first argument.
 */
@JvmName("enqueueCallOf")
fun <T> enqueueCall(call: Call<T>, onResponse: (T) -> Unit, onFailure: (Throwable) -> Unit) =
    call.enqueueCall(onResponse, onFailure)
