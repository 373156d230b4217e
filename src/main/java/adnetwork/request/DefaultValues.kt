/*
 * Holds one shared value, which is null until assigned.
 */
package adnetwork.request

/** The value [DefaultValueSupplier] hands out; read anew on each call. */
object DefaultValues {
    /**
     * Volatile, so a write made on one thread is seen by later reads on other threads.
     */
    @Volatile
    var defaultValue: Any? = null
}
