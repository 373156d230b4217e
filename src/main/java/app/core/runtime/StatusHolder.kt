/*
 * Keeps the current development platform; it starts as Unknown and is set by name.
 */
package app.core.runtime

object StatusHolder {
    var currentStatus: DevelopmentPlatform = DevelopmentPlatform.Unknown
        private set

    fun current(): DevelopmentPlatform = currentStatus

    fun setCurrentStatusByName(value: String) {
        // The name is matched without regard to case, and any name that matches nothing becomes
        // Invalid.
        currentStatus = DevelopmentPlatform.values().firstOrNull {
            it.name.equals(value, true)
        } ?: DevelopmentPlatform.Invalid
    }
}
