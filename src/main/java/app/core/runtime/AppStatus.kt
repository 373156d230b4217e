package app.core.runtime

enum class AppStatus {
    ACTIVE, IN_ACTIVE;

    fun isDisabled() = this == IN_ACTIVE

    /**
     * [isDisabled] read as a property, the form the config readers' callers use.
     */
    @get:JvmName("disabled")
    val isDisabled: Boolean get() = isDisabled()

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string throws instead of defaulting.
         */
        fun fromValue(value: String) = when (value) {
            "ACTIVE" -> ACTIVE
            "IN_ACTIVE" -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }
    }
}
