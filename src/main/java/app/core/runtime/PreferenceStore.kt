/*
 * Layers in-memory changes over a private SharedPreferences file. Writes go into overrides or
 * removedKeys and emit on changes. Bursts of changes within 500 ms are debounced into one call to
 * PreferencesCommitter. Reads check removedKeys first, then overrides, then the file. Stored lists
 * and maps are cached, one instance per key.
 */
package app.core.runtime

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.MoshiHolder
import reactive.ActionQueue
import reactive.observe
import util.Duration
import util.milliseconds

class PreferenceStore(
    internal val moshi: MoshiHolder,
    internal val preferences: SharedPreferences,
) {

    /**
     * Opens the app-private shared preferences file that this store persists to.
     */
    constructor(
        moshi: MoshiHolder,
        context: Context,
    ) : this(moshi, context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE))

    /**
     * Each key must keep one collection kind and element type, because a mismatched later request
     * fails the unchecked cast.
     */
    internal val cache = mutableMapOf<String, Any>()
    internal val changes = ActionQueue<Boolean>()
    /**
     * Long::class.javaObjectType gives the boxed Long that a generic Map type needs, and the
     * adapter is built lazily on first use.
     */
    internal val expirationAdapter: JsonAdapter<Map<String, Long>> by lazy {
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        )
    }
    internal val overrides = mutableMapOf<String, Any?>()
    /**
     * Keys here hide persisted values until a commit, so reads return the caller's default.
     */
    internal val removedKeys = mutableSetOf<String>()

    init {
        // A burst of emits within debounceInterval produces one commit, not one per write.
        observe(
            changes.debounce(debounceInterval),
            onNext = PreferencesCommitter(this)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredList(key: String, type: Class<T>, defaultList: List<T>? = null): PersistedList<T> {
        // A cached list is returned as is, so a defaultList passed on later calls is ignored.
        if (cache.containsKey(key)) return cache[key] as PersistedList<T>

        if (defaultList != null) {
            moshi.configure(ListDefaultAdapter(defaultList))
        }

        return StoredList(this, key, type).also { cache[key] = it }
    }

    fun <T> persistedList(key: String, type: Class<T>): PersistedList<T> = createStoredList(key, type)

    fun <T> createStoredMap(key: String, type: Class<T>, expiration: Duration? = null): PersistedMap<T> =
        createStoredMap(key, type, null, expiration)

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(
        key: String,
        valueType: Class<T>,
        defaultMap: Map<String, T>?,
        expiration: Duration?,
    ): PersistedMap<T> = (cache.getOrPut(key) {
        if (defaultMap != null) {
            moshi.configure(MapDefaultAdapter(defaultMap))
        }

        StoredMap(this, key, valueType, expiration)
    } as StoredMap<T>).also { map ->
        if (map.clearExpired()) changes.emit(true)
    }

    fun remove(key: String) {
        // Drops any pending value and masks the persisted one, so getters return their default.
        overrides.remove(key)
        removedKeys.add(key)
        changes.emit(true)
    }

    fun getInt(key: String, default: Int): Int {
        if (removedKeys.contains(key)) return default
        // as? ignores an override of another type. For example, after putLong("a", 5L),
        // getInt("a", 0) skips the Long and reads the file.
        return overrides[key] as? Int ?: preferences.getInt(key, default)
    }

    fun putLong(key: String, value: Long) {
        putValue(key, value)
    }

    internal fun putValue(key: String, value: Any) {
        overrides[key] = value
        // A put undoes an earlier remove of the same key.
        removedKeys.remove(key)
        changes.emit(true)
    }

    fun getLong(key: String, default: Long): Long {
        if (removedKeys.contains(key)) return default
        return overrides[key] as? Long ?: preferences.getLong(key, default)
    }

    fun getString(key: String, default: String): String {
        if (removedKeys.contains(key)) return default
        // SharedPreferences.getString is nullable, so the elvis guarantees a non-null result.
        return overrides[key] as? String ?: preferences.getString(key, default) ?: default
    }

    fun intPreference(key: String, default: Int): PreferenceProperty<Int> =
        IntPreference(this, key, default)

    fun stringPreference(key: String, default: String): PreferenceProperty<String> =
        StringPreference(this, key, default)

    companion object {
        private val debounceInterval = 500L.milliseconds
    }
}
