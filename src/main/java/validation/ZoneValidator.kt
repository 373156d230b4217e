/*
 * Null, empty and whitespace-only ids are all invalid; " z1 " is valid.
 */
package validation

/**
 * A zone id is valid when it is given and not blank.
 */
object ZoneValidator {
    fun isValid(zoneId: String?): Boolean = !zoneId.isNullOrBlank()
}
