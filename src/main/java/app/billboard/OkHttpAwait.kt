/*
 * Runs an OkHttp call synchronously inside a cancellable coroutine and cancels the call if the
 * coroutine is cancelled. It yields the body on a 2xx reply, or a failed Result for thrown errors,
 * other status codes or a missing body.
 */
package app.billboard

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import java.io.IOException

import okhttp3.Call
import okhttp3.ResponseBody

// Failures are handed back as a failed Result instead of being thrown.
internal suspend fun Call.awaitCall(): Result<ResponseBody> {
    return suspendCancellableCoroutine<Result<ResponseBody>> { continuation ->
        continuation.invokeOnCancellation { cancel() }
        runCatching { execute() }
            .onFailure { continuation.resume(Result.failure(it)) }
            .onSuccess { response ->
                val body = response.body
                // Non-2xx codes are rejected first and their response is closed. On success the
                // caller owns the body, and ResponseCloser closes the response if cancellation
                // arrives before the result is delivered.
                when {
                    !response.isSuccessful -> {
                        response.close()
                        continuation.resume(Result.failure(IOException("unsuccessful response code: ${response.code}")))
                    }
                    body == null ->
                        continuation.resume(Result.failure(IOException("response body is null")))
                    else ->
                        continuation.resume(Result.success(body), ResponseCloser(response))
                }
            }
    }
}
