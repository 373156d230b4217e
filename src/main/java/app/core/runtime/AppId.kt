/*
 * Value-equal wrapper for an app key string, one of the Identifier kinds AppKeyProvider returns.
 */
package app.core.runtime

internal data class AppId(
    val id: String,
) : Identifier
