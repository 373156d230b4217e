/*
 * Loads a stored map's expiration entries from the "<key>_expire" string, for example "ads_expire"
 * for key "ads". A missing entry or a JSON null gives an empty LinkedHashMap.
 */
package app.core.runtime

import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

internal class StoredMapLoader(
    private val store: PreferenceStore,
    private val map: StoredMap<*>,
) : () -> MutableMap<String, Any> {

    override fun invoke(): MutableMap<String, Any> {
        return store.preferences.getString("${map.key}_expire", null)
            ?.let { raw ->
                try {
                    (store.expirationAdapter.fromJson(raw) as Map<String, Any>?)?.toMutableMap()
                } catch (e: Exception) {
                    // A malformed entry is logged and replaced by an empty map, dropping all
                    // expirations.
                    LogManager.logger.log(CoreNames.instance.utils, e)
                    LinkedHashMap()
                }
            } ?: LinkedHashMap()
    }
}
