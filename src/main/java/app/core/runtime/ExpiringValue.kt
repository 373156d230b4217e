/*
 * StoredMap.put reads expireTime after applying any map-wide expiry, so this value wins.
 */
package app.core.runtime

/**
 * A value that carries its own expiry time (epoch millis). A [StoredMap] keeps such a value until
 * that time, whatever expiration the map itself was made with.
 */
interface ExpiringValue {
    val expireTime: Long
}
