/*
 * Writes a preference store's pending state to its SharedPreferences in a single edit.
 */
package app.core.runtime

/**
 * Class responsible for committing changes to SharedPreferences.
 */
internal class PreferencesCommitter(
    private val owner: PreferenceStore,
) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        val editor = owner.preferences.edit()
        // Only cached entries that can save themselves are written; other cached values are
        // skipped.
        owner.cache.values.filterIsInstance<SavableEntry>().forEach { entry ->
            entry.saveTo(editor)
        }
        // Values of any type other than these five are silently skipped.
        owner.overrides.forEach { (key, value) ->
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
            }
        }
        // Removals are queued after the puts, so a key that was both overridden and removed ends
        // up removed.
        owner.removedKeys.forEach {
            editor.remove(it)
        }
        editor.apply()
        // The pending overrides and removals are cleared after apply, so the next call does not
        // write them again.
        owner.overrides.clear()
        owner.removedKeys.clear()
    }
}
