package app.advertising

import app.core.delegate.DelegateScope
import app.core.delegate.ValueDelegate
import app.core.runtime.ArrayEqualsFunction
import app.core.runtime.ComparedMapping
import app.core.runtime.EqualsFunction
import app.core.runtime.ZeroArgAdapter

/**
 * Caches the value made by [creator] while [keyProvider] returns keys that compare as equal
 */
fun DelegateScope.cacheByKey(keyProvider: () -> Array<out Any?>, creator: () -> Any?): ValueDelegate =
    ComparedMapping(keyProvider, ZeroArgAdapter(creator), ArrayEqualsFunction)

/**
 * Transforms the value from [sourceProvider] with [transformer]; the result is cached until the source value changes
 */
fun DelegateScope.cacheByTransform(sourceProvider: () -> Any?, transformer: (Any?) -> Any?): ValueDelegate =
    ComparedMapping(sourceProvider, transformer, EqualsFunction)
