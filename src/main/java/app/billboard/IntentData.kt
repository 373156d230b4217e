/*
 * Immutable holder of intent fields, where the service flag and package name may be null.
 */
package app.billboard

internal data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
)
