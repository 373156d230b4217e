/*
 * Provides null checks for the component wiring. checkNotNull, unwrap and checkProvided throw
 * NullPointerException on null and otherwise return the value as non-null; only checkProvided
 * gives a message. checkRequirement and verify pass to dagger's builder check.
 */
package util

import dagger.internal.Preconditions

/**
 * dagger's checks under the names the hand-written component wiring calls, typed so that a
 * checked value is non-null in Kotlin.
 */
object ComponentUtils {
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException()

    fun <T : Any> unwrap(value: T?): T = checkNotNull(value)

    /** Throws IllegalStateException "X must be set" when [value] is null. */
    fun <T> checkRequirement(value: T, requirement: Class<T>) =
        Preconditions.checkBuilderRequirement(value, requirement)

    fun <T> verify(value: T, requirement: Class<T>) = checkRequirement(value, requirement)

    fun <T : Any> checkProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
}
