/*
 * Duration stores an amount with its TimeUnit and converts it to other units through that
 * TimeUnit. Arithmetic, equality and hashing all go through the millisecond count, so values given
 * in different units can be compared and combined.
 */
package util

import java.util.concurrent.TimeUnit

/**
 * A class to represent the duration of time items.
 */
open class Duration(val amount: Long, val unit: TimeUnit) {
    /**
     * The millisecond count becomes the text, so Duration(2, SECONDS) prints "2000".
     */
    override fun toString() = toMillis().toString()

    fun toDays() = unit.toDays(amount)

    fun toHours() = unit.toHours(amount)

    fun toMillis() = unit.toMillis(amount)

    fun toMinutes() = unit.toMinutes(amount)

    fun toSeconds() = unit.toSeconds(amount)


    /**
     * @return a pretty-print string for the duration.
     */
    fun toReadableString(): String {
        // The millisecond count is split into days, hours, minutes, seconds and millis, and only
        // non-zero parts are added. For example, 90061001 ms gives "1 days 1 hours 1 minutes 1
        // seconds 1 milliseconds".
        val n = toMillis()
        if (n == 0L) {
            return "0"
        }
        val millis = n % 1000
        val seconds = (n % 60000) / 1000
        val minutes = (n % 3600000) / 60000
        val hours = (n % 86400000) / 3600000
        val days = n / 86400000
        var string = if (days > 0) {
            "$days days"
        } else {
            ""
        }
        if (hours > 0) {
            string += " $hours hours"
        }
        if (minutes > 0) {
            string += " $minutes minutes"
        }
        if (seconds > 0) {
            string += " $seconds seconds"
        }
        if (millis > 0) {
            string += " $millis milliseconds"
        }
        return string
    }

    /**
     * The result is always in MILLISECONDS, so 1 HOURS minus 30 MINUTES gives Duration(1800000,
     * MILLISECONDS).
     */
    operator fun minus(other: Duration): Duration {
        return Duration(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun plus(other: Duration): Duration {
        return Duration(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Two durations are equal when their millisecond counts match, so 1 MINUTES equals 60 SECONDS;
     * hashCode uses the same count to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Duration && toMillis() == other.toMillis()
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }
}
