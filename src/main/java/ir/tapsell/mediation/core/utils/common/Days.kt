/*
 * Moshi qualifier annotation named Days, kept at runtime so adapters see it.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(
    AnnotationRetention.RUNTIME,
)
annotation class Days
