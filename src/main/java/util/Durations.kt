/*
 * Builds Duration values from an amount in one unit. Several factories are aliases of one another,
 * and the Long extensions at the end call the same factories.
 */
package util

import java.util.concurrent.TimeUnit

/**
 * Factories for [Duration]. [now] is the wall-clock time since the epoch, used for timestamps.
 */
object Durations {

    fun millis(amount: Long): Duration = Duration(amount, TimeUnit.MILLISECONDS)

    fun seconds(amount: Long): Duration = Duration(amount, TimeUnit.SECONDS)

    fun minutes(amount: Long): Duration = Duration(amount, TimeUnit.MINUTES)

    fun hours(amount: Long): Duration = Duration(amount, TimeUnit.HOURS)

    fun days(amount: Long): Duration = Duration(amount, TimeUnit.DAYS)

    /**
     * Read from the wall clock, so the difference between two calls shifts if the device time is
     * set in between.
     */
    fun now(): Duration = millis(System.currentTimeMillis())

    fun zero(): Duration = millis(0L)

    /**
     * A count of seconds, e.g. `of(1)` is the one-second default timeout of an ad network config.
     */
    fun of(amount: Long): Duration = seconds(amount)

    fun ofMillis(amount: Long): Duration = millis(amount)

    fun ofSeconds(amount: Long): Duration = seconds(amount)

    fun fromMillis(amount: Long): Duration = millis(amount)
}

/**
 * 5L.seconds equals Durations.seconds(5); the other extensions below map to their factories the
 * same way.
 */
val Long.seconds: Duration
    get() = Durations.seconds(this)

val Long.minutes: Duration
    get() = Durations.minutes(this)

val Long.milliseconds: Duration
    get() = Durations.millis(this)

fun Long.millis(): Duration = Durations.millis(this)
