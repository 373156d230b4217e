/*
 * The three-way user consent, with a null value when nothing is known.
 */
package consent

/**
 * The user's consent as the host last gave it; stored by ordinal, so the order is fixed.
 */
enum class ConsentState(val value: Boolean?) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    val isUnknown: Boolean get() = this == UNKNOWN

    /**
     * For example, fromInt(1) is REJECTED, while 3 or -1 gives UNKNOWN, since getOrElse covers
     * both ends.
     */
    companion object {
        /** The state stored as [ordinal]; any other number is [UNKNOWN]. */
        fun fromInt(ordinal: Int): ConsentState = values().getOrElse(ordinal) { UNKNOWN }

        fun of(consent: Boolean): ConsentState = if (consent) APPROVED else REJECTED
    }
}
