package app.core.runtime

/**
 * The scope AppKeyProvider checks the manifest key in; the checks themselves are in AppKeyProvider.
 */
internal object AppKeyValidator
