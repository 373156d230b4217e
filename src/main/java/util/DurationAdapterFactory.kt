/*
 * A Moshi factory supplies the JSON adapter for Duration, choosing the unit class from the
 * annotations on the property. The adapter stores that annotation class and maps it to a TimeUnit
 * on every read and write. Each Duration is stored as a bare long number in that unit.
 */
package util

import ir.tapsell.mediation.core.utils.common.Days
import ir.tapsell.mediation.core.utils.common.Hours
import ir.tapsell.mediation.core.utils.common.Millis
import ir.tapsell.mediation.core.utils.common.Minutes
import ir.tapsell.mediation.core.utils.common.Seconds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * A Moshi adapter factory for [Duration]. The time unit of the
 * numeric value is taken from one of the unit annotations
 * (milliseconds when none is present).
 *
 * ```kotlin
 *      @Hours val duration: Duration
 * ```
 */
object DurationAdapterFactory : JsonAdapter.Factory {

    /**
     * Only these annotation classes choose a unit; any other annotation on the property is
     * ignored.
     */
    val unitAnnotations = setOf(
        Millis::class.java,
        Seconds::class.java,
        Minutes::class.java,
        Hours::class.java,
        Days::class.java,
    )

    override fun create(
        type: Type, annotations: Set<Annotation>, moshi: Moshi
    ): JsonAdapter<*>? {

        // Only the exact Duration class is matched, so subclasses of the open class get null here.
        // The first annotation that matches the set decides the unit, and Millis is used when none
        // matches.
        return if (type == Duration::class.java) {
            for (a in annotations) {
                for (unitAnnotation in unitAnnotations) {
                    val annotationClass = a.annotationClass.java
                    if (annotationClass == unitAnnotation) {
                        return DurationAdapter(unitAnnotation)
                    }
                }
            }
            DurationAdapter(Millis::class.java)
        } else {
            // cannot match
            return null
        }
    }

    /**
     * timeUnit holds an annotation class object, and the when blocks below compare it by equality.
     * Any other value throws IllegalArgumentException on every read or write rather than at
     * construction.
     */
    class DurationAdapter(private val timeUnit: Any) :
        JsonAdapter<Duration>() {
        override fun fromJson(reader: JsonReader): Duration {
            // The JSON value is read as a long in the annotated unit, so 2 under @Hours becomes
            // Duration(2, HOURS), which is 7200000 ms.
            val n = reader.nextLong()
            val unit = when (timeUnit) {
                Millis::class.java -> {
                    TimeUnit.MILLISECONDS
                }
                Seconds::class.java -> {
                    TimeUnit.SECONDS
                }
                Minutes::class.java -> {
                    TimeUnit.MINUTES
                }
                Hours::class.java -> {
                    TimeUnit.HOURS
                }
                Days::class.java -> {
                    TimeUnit.DAYS
                }
                else -> {
                    throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
                }
            }
            return Duration(n, unit)
        }

        override fun toJson(writer: JsonWriter, value: Duration?) {
            val n = when (timeUnit) {
                Millis::class.java -> {
                    value?.toMillis()
                }
                Seconds::class.java -> {
                    value?.toSeconds()
                }
                Minutes::class.java -> {
                    value?.toMinutes()
                }
                Hours::class.java -> {
                    value?.toHours()
                }
                Days::class.java -> {
                    value?.toDays()
                }
                else -> {
                    throw IllegalArgumentException("Invalid time unit annotation $timeUnit")
                }
            }
            writer.value(n)
        }
    }
}
