package app.core.runtime

/**
 * The app's key from the manifest: an [AppId] or a [SecretKey].
 */
sealed interface Identifier
