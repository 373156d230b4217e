/*
 * Mutations go through put, remove and clear, which keep the entries and their expiry times in
 * step and mark the map dirty. The store's later commit calls saveTo, which writes both. Reads go
 * straight to the backing map.
 */
package app.core.runtime

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager
import util.Duration

/**
 * MutableMap stored as a JSON object under key, loaded when created. With an expiration, every
 * entry put gets its own expiry time (epoch millis, in the "<key>_expire" map), and clearExpired
 * drops the entries past it. Written back by saveTo only after a change.
 */
internal class StoredMap<T> private constructor(
    private val store: PreferenceStore,
    val key: String,
    val valueType: Class<T>,
    private val expiration: Duration?,
    private val map: MutableMap<String, T>,
) : PersistedMap<T>, MutableMap<String, T> by map, SavableEntry {

    constructor(store: PreferenceStore, key: String, valueType: Class<T>, expiration: Duration?) :
        this(store, key, valueType, expiration, LinkedHashMap())

    /**
     * Both are built in declaration order before the init block runs, so loading can use the
     * adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter = StoredMapTypeFactory(store, this)() as JsonAdapter<Map<String, T>>
    private val expireTimes = StoredMapLoader(store, this)()
    private var dirty = false

    init {
        // Unparseable text leaves the map empty; the error is logged, not thrown.
        store.preferences.getString(key, null)?.let { json ->
            try {
                adapter.fromJson(json)?.let { map.putAll(it) }
            } catch (e: Exception) {
                LogManager.logger.log(CoreNames.instance.utils, e)
            }
        }
    }

    override fun put(key: String, value: T): T? {
        // Example: with a one-hour expiration, a put at millis 1000 gets expiry 3601000; an
        // ExpiringValue then replaces that with its own time.
        expiration?.let { expireTimes[key] = System.currentTimeMillis() + it.toMillis() }
        (value as? ExpiringValue)?.let { expireTimes[key] = it.expireTime }
        return map.put(key, value).also { markDirty() }
    }

    /**
     * Each entry goes through put, so each one gets its expiry time and emits its own change.
     */
    override fun putAll(from: Map<out String, T>) = from.forEach { (key, value) -> put(key, value) }

    override fun remove(key: String): T? {
        expireTimes.remove(key)
        return map.remove(key).also { markDirty() }
    }

    override fun clear() {
        map.clear()
        expireTimes.clear()
        markDirty()
    }

    /**
     * Drops the entries whose expiry time has passed. True when one was dropped; the caller then
     * emits the change.
     */
    fun clearExpired(): Boolean {
        val now = System.currentTimeMillis()
        // The Number cast accepts whatever numeric type the stored times come back as; a time
        // equal to now counts as expired.
        val expired = expireTimes.filterValues { (it as Number).toLong() <= now }.keys
        expired.forEach {
            map.remove(it)
            expireTimes.remove(it)
        }
        if (expired.isNotEmpty()) dirty = true
        return expired.isNotEmpty()
    }

    private fun markDirty() {
        dirty = true
        // The emit makes the store schedule a debounced commit, which calls saveTo.
        store.changes.emit(true)
    }

    override fun saveTo(editor: SharedPreferences.Editor) {
        // An unchanged map writes nothing and leaves the stored text as it was.
        if (!dirty) return
        editor.putString(key, adapter.toJson(map.toMap()))
        // The expiry times are saved with every write, under their own key beside the entries.
        editor.putString(
            "${key}_expire",
            store.expirationAdapter.toJson(expireTimes.mapValues { (it.value as Number).toLong() })
        )
        // Cleared only once both strings are in the editor.
        dirty = false
    }

    override fun toString(): String = map.toString()
}
