/*
 * Declares a marker for functions, kept at runtime so request code can read it through reflection,
 * together with the header kinds it can keep.
 */
package ir.tapsell.mediation.core.network

/**
 * The annotated call carries only the standard headers listed in [only] (none by default).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoStandardHeaders(val only: Array<HeaderType> = []) {
    enum class HeaderType {
        SdkVersion,
        Platform,
        UserId,
    }
}
