/*
 * Sits in Moshi's factory chain and decides which types get the reflective Kotlin adapter.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * moshi-kotlin's reflective adapter, only for a model marked `@JsonClass(generateAdapter = true)`.
 * moshi-kotlin answers only for Kotlin classes, and for a model that has its hand-written
 * `<Model>JsonAdapter` it returns that adapter (found by name) instead of reflecting.
 */
internal object ReflectiveModelAdapterFactory : JsonAdapter.Factory {
    /**
     * One instance serves every request.
     */
    private val reflective = KotlinJsonAdapterFactory()

    /**
     * The check is made on the raw class, so a parameterized type is judged by its class's
     * annotation. An unmarked class, or one with generateAdapter = false, gets null, and Moshi
     * then asks the next factory.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (Types.getRawType(type).getAnnotation(JsonClass::class.java)?.generateAdapter == true) {
            reflective.create(type, annotations, moshi)
        } else {
            null
        }
}
