package app.core.delegate

/**
 * Receiver of the caching delegate builders (cacheByKey, cacheByTransform): a class implements it
 * to declare its properties `by` them.
 */
interface DelegateScope
