package app.core.runtime

import app.core.runtime.DevelopmentPlatform as AppStatus

object StatusHolder {
    var currentStatus: AppStatus = AppStatus.Unknown
        private set

    fun current(): AppStatus = currentStatus

    /**
     * Matching ignores case; an unknown name sets Invalid rather than keeping the old status.
     */
    fun setCurrentStatusByName(value: String) {
        currentStatus = AppStatus.values().firstOrNull {
            it.name.equals(value, true)
        } ?: AppStatus.Invalid
    }
}
