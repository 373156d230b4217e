package ir.tapsell.mediation.core.network

/**
 * The annotated call carries the app key (`app-id` or `secret-key`), added by
 * AuthHeaderInterceptor.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WithAppKey
