package app.core.delegate

import kotlin.properties.ReadOnlyProperty

/**
 * A read-only property delegate that the caching builders return.
 */
typealias ValueDelegate = ReadOnlyProperty<Any?, Any?>
