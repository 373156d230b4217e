/*
 * True only when the request's Retrofit Invocation tag names a method carrying clazz.
 */
package app.core.runtime

import okhttp3.Request
import retrofit2.Invocation

fun Request.hasAnnotation(clazz: Class<out Annotation>) =
    tag(Invocation::class.java)?.method()?.isAnnotationPresent(clazz) ?: false
