/*
 * Reads, writes and removes one stored user id under a fixed preference key, treating an empty
 * stored string as no id. updateUserId runs the callback only after the value is put, so whatever
 * the callback starts already sees the new id. clear only removes the key and runs no callback.
 */
package storage

import app.core.runtime.PreferenceStore

/**
 * The user-id store. It keeps the id under the preference key that UserInfoHolder reads, so both
 * see the same id.
 */
class StorageCleaner(
    private val store: PreferenceStore,
    private val onUserIdUpdated: () -> Unit,
) {
    /**
     * Null while no id has been stored; an empty id counts as none.
     */
    fun currentUserId(): String? = store.getString(USER_ID_KEY, "").ifEmpty { null }

    fun isUserIdAvailable(): Boolean = currentUserId() != null

    fun isReady(): Boolean = isUserIdAvailable()

    /**
     * Stores [userId], then runs the update callback (Core schedules a config fetch with it).
     */
    fun updateUserId(userId: String) {
        store.putValue(USER_ID_KEY, userId)
        onUserIdUpdated()
    }

    fun clear() {
        store.remove(USER_ID_KEY)
    }

    companion object {
        const val USER_ID_KEY = "tapsell_user_id"
    }
}
