/*
 * Holds a replaceable Moshi instance built with the shared adapters, and hands out adapters and
 * JSON strings from whichever instance is current.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.internal.TapsellException
import app.core.runtime.DoubleAdapterFactory
import util.DurationAdapterFactory
import java.lang.reflect.Type

class MoshiHolder(
    moshi: Moshi = Moshi.Builder()
        .add(DoubleAdapterFactory())
        .add(DurationAdapterFactory)
        .add(DateAdapter()) // All dates go through the same adapter
        .addLast(ReflectiveModelAdapterFactory)
        .build()
) {

    private var moshi = moshi

    /**
     * Rebuilds from the current instance, so adapters added by earlier calls are kept, while
     * adapters obtained before this call still come from the old instance.
     */
    fun configure(enhancer: Moshi.Builder.() -> Unit) {
        moshi = moshi.newBuilder()
            .apply(enhancer)
            .build()
    }

    fun getMoshi() = moshi

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun <T> toJson(type: Class<T>, value: T): String {
        return this.adapter(type).toJson(value)
            ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
    }
}
