/*
 * Creates Retrofit service implementations that share the given OkHttp client and use Moshi for
 * request and response bodies.
 */
package network

import ir.tapsell.mediation.core.moshi.MoshiHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit services on the core's OkHttp client, so every call passes its interceptors.
 */
class ServiceGenerator(private val httpClient: OkHttpClient) {

    /**
     * Builds a new Retrofit on every call; Retrofit rejects a baseUrl whose path does not end in a
     * slash.
     */
    fun <T> create(baseUrl: String, service: Class<T>, moshi: MoshiHolder): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi.getMoshi()))
            .build()
            .create(service)
}
