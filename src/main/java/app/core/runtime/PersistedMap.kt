package app.core.runtime

/**
 * A map kept in a [PreferenceStore], written back after each change.
 */
interface PersistedMap<T> : MutableMap<String, T>
