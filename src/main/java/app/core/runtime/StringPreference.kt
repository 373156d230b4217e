/*
 * A String setting tied to one key of the PreferenceStore. Each get reads it with its default, and
 * each set writes it at once.
 */
package app.core.runtime

/**
 * Like [IntPreference]: holds no value, every get and set goes through the store.
 */
internal class StringPreference(
    private val store: PreferenceStore,
    private val key: String,
    private val default: String
) : PreferenceProperty<String> {

    override fun get(): String = store.getString(key, default)

    override fun set(value: String) = store.putValue(key, value)
}
