/*
 * Builds a fresh OkHttpClient on each get call, resolving context and user info from their
 * providers. The client gets a Dispatcher over newExecutorService(), and the NetworkInterceptors
 * list is installed as application interceptors in order.
 */
package app.core.runtime

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OkHttpClientProvider(
    private val contextProvider: Factory<Context>,
    private val userInfoProvider: Provider<UserInfoHolder>,
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        val context = contextProvider.get()
        val userInfoHolder = userInfoProvider.get()
        return Preconditions.checkNotNullFromProvides(
            OkHttpClient.Builder()
                .dispatcher(
                    Dispatcher(newExecutorService())
                )
                .apply {
                    // addInterceptor keeps insertion order, so the list order is the order in
                    // which requests pass through.
                    NetworkInterceptors.createInterceptors(
                        context = context,
                        userInfoHolder = userInfoHolder,
                    ).forEach { addInterceptor(it) }
                }
                .build()
        )
    }
}
