package app.core.runtime

import android.content.Context
import g9.b_2
import g9.d_2
import g9.e_2
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OkHttpClientProvider(
    private val contextProvider: b_2<Context>,
    private val userInfoProvider: e_2<UserInfoHolder>,
) : b_2<OkHttpClient> {
    /**
     * Interceptors are added in the order createInterceptors returns them. That order decides
     * which interceptor sees each request first.
     */
    override fun get(): OkHttpClient {
        val context = contextProvider.get()
        val userInfoHolder = userInfoProvider.get()
        return d_2.e(
            OkHttpClient.Builder()
                .dispatcher(
                    Dispatcher(newExecutorService())
                )
                .apply {
                    // The first interceptor added runs outermost around every call.
                    NetworkInterceptors.createInterceptors(
                        context = context,
                        userInfoHolder = userInfoHolder,
                    ).forEach { addInterceptor(it) }
                }
                .build()
        )
    }
}
