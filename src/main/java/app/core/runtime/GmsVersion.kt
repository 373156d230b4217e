package app.core.runtime

/**
 * The version code of the installed Google Play services package.
 */
data class GmsVersion(val versionCode: Long)
