/*
 * Reads typed settings from a persisted map, falling back to the caller's default when a key is
 * missing or holds another type. The object and list getters re-encode the raw stored map or list
 * to JSON with Moshi and then decode it as the requested type, yielding null on any failure.
 * Update merges new entries and fires the Updatable delegate, which addListener subscribes to.
 */
package app.core.runtime

import ir.tapsell.mediation.core.moshi.MoshiHolder
import com.squareup.moshi.Types
import util.Duration
import util.Durations

abstract class AbstractConfigStore(
    configName: String,
    storage: PreferenceStore,
    private val moshi: MoshiHolder,
    private val configMap: MutableMap<String, Any> = storage.createStoredMap(configName, Any::class.java),
    private val updatable: Updatable = ObservableFlag(),
) : Updatable by updatable {
    fun getString(key: String, defaultValue: String): String =
        configMap[key] as? String ?: defaultValue

    fun getBoolean(key: String, default: Boolean): Boolean =
        configMap[key] as? Boolean ?: default

    // Stored numbers are Longs
    fun getInt(key: String, default: Int): Int =
        ((configMap[key] as? Long) ?: default.toLong()).toInt()

    /**
     * A stored Long is taken as milliseconds, so a stored 1500 gives Durations.millis(1500).
     */
    fun getDuration(key: String, defaultValue: Duration): Duration =
        Durations.millis((configMap[key] as? Long) ?: defaultValue.toMillis())

    fun getTime(key: String, defaultValue: Duration): Duration = getDuration(key, defaultValue)

    inline fun <reified T> getObject(key: String): T? =
        getObject(key, T::class.java)

    fun <T> getObject(key: String, type: Class<T>): T? = runCatching {
        moshi.adapter(Map::class.java)
            .toJson(configMap[key] as? Map<*, *>).let {
                moshi.adapter(type).fromJson(it)
            }
    }.getOrNull()

    inline fun <reified T> getList(key: String): List<T>? =
        getList(key, T::class.java)

    fun <T> getList(key: String, type: Class<T>): List<T>? = runCatching {
        moshi.adapter(List::class.java)
            .toJson(configMap[key] as? List<*>).let {
                moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)).fromJson(it)
            }
    }.getOrNull()
    
    @Suppress("UNCHECKED_CAST")
    fun <T> getListOrDefault(key: String, defaultValue: List<T>): List<T> =
        configMap[key] as? List<T> ?: defaultValue

    /**
     * putAll overwrites matching keys and keeps keys absent from newConfig, so entries are never
     * removed here; refresh runs after the merge, so listeners read the new values.
     */
    fun update(newConfig: MutableMap<String, Any>) {
        configMap.putAll(newConfig)
        updatable.refresh()
    }

    fun addListener(onUpdate: () -> Unit) = addChangeListener(onUpdate)
}
