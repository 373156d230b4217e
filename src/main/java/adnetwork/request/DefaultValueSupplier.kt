/*
 * Supplier that returns DefaultValues.defaultValue each time it is invoked.
 */
package adnetwork.request

object DefaultValueSupplier : () -> Any? {
    override fun invoke(): Any? {
        return DefaultValues.defaultValue
    }
}
