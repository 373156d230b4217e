package app.core.runtime

import ir.tapsell.mediation.core.moshi.MoshiHolder
import j8.z_2
import util.Duration
import util.Durations

abstract class AbstractConfigStore(
    configName: String,
    storage: PreferenceStore,
    private val moshi: MoshiHolder,
    private val configMap: MutableMap<String, Any> = storage.createStoredList(configName, Any::class.java),
    private val updatable: Updatable = ObservableFlag(),
) : Updatable by updatable {
    fun getString(key: String, defaultValue: String): String =
        configMap[key] as? String ?: defaultValue

    fun getBoolean(key: String, default: Boolean): Boolean =
        configMap[key] as? Boolean ?: default

    // Stored numbers are Longs
    fun getInt(key: String, default: Int): Int =
        ((configMap[key] as? Long) ?: default.toLong()).toInt()

    fun getDuration(key: String, defaultValue: Duration): Duration =
        Durations.millis((configMap[key] as? Long) ?: defaultValue.toMillis())

    inline fun <reified T> getObject(key: String): T? =
        getObject(key, T::class.java)

    /**
     * A missing value, a wrong shape or a failed conversion all return null instead of throwing.
     */
    fun <T> getObject(key: String, type: Class<T>): T? = runCatching {
        moshi.adapter(Map::class.java)
            .i(configMap[key] as? Map<*, *>).let {
                moshi.adapter(type).c(it)
            }
    }.getOrNull()

    inline fun <reified T> getList(key: String): List<T>? =
        getList(key, T::class.java)

    fun <T> getList(key: String, type: Class<T>): List<T>? = runCatching {
        moshi.adapter(List::class.java)
            .i(configMap[key] as? List<*>).let {
                moshi.adapter<List<T>>(z_2.j(List::class.java, type)).c(it)
            }
    }.getOrNull()
    
    fun getListOrDefault(key: String, defaultValue: List<*>): List<*> =
        configMap[key] as? List<*> ?: defaultValue

    /**
     * Keys in newConfig overwrite existing ones, and keys absent from it keep their old values.
     * Observers are refreshed only after the merge.
     */
    fun update(newConfig: MutableMap<String, Any>) {
        configMap.putAll(newConfig)
        updatable.refresh()
    }
}
