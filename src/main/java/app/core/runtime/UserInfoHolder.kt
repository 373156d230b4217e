/*
 * Exposes the stored user id, read through a preference delegate that defaults to empty.
 */
package app.core.runtime

class UserInfoHolder(tapsellStorage: PreferenceStore) {
    val id by tapsellStorage.stringPreference("tapsell_user_id", "")
}
