/*
 * Builds a Moshi adapter for Map<String, valueType> from the map's declared value type, typed as
 * Any.
 */
package app.core.runtime

import com.squareup.moshi.Types

internal class StoredMapTypeFactory(
    private val store: PreferenceStore,
    private val map: StoredMap<*>,
) : () -> Any {

    override fun invoke(): Any = store.moshi.adapter<Any>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            map.valueType
        )

    )
}
