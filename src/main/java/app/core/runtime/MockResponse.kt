package app.core.runtime

/**
 * Debug only: [MockResponseInterceptor] answers the annotated call with `assets/<assetsName>` and
 * [code].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MockResponse(val assetsName: String, val code: Int = 200)
