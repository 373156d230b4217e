package app.billboard

/**
 * The annotated call's request body is sent gzipped, with `Content-Encoding: gzip`
 * (GzipRequestInterceptor).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GzipEncoding
