/*
 * Identifier wrapping a secret string; data class equality compares that string.
 */
package app.core.runtime

data class SecretKey(val secret: String) : Identifier
