package app.billboard

import okhttp3.Call

// Cancels the captured call whatever the completion cause.
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // Cancelling a call that has already completed has no effect in OkHttp.
        call.cancel()
    }
}
