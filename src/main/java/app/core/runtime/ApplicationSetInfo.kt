/*
 * Holds an optional identifier and optional numeric scope for an application set.
 */
package app.core.runtime

data class ApplicationSetInfo(
    val id: String?,
    val scope: Int?,
)
