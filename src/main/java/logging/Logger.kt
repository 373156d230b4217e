/*
 * The target contract of SdkLogger, which calls log once for every dispatched item, plus the
 * builder handed to an aggregation callback.
 */
package logging

/**
 * A target of [LogManager]: receives every item the SDK logs.
 */
interface Logger {
    fun log(item: SdkLogger.LogItem)

    /**
     * Handed to the aggregator of items sent under one key: [items] are the items collected in
     * the window, and the calls build the one item that is logged in their place.
     */
    class LogAggregator internal constructor(
        val items: List<SdkLogger.LogItem>,
        private val result: SdkLogger.LogItem,
    ) {
        // Writes into the aggregated result item and returns this for chaining; the collected
        // items themselves are left unchanged.
        fun withMessage(message: String): LogAggregator {
            result.withMessage(message)
            return this
        }

        fun withField(key: String, value: Any?): LogAggregator {
            result.withField(key, value)
            return this
        }
    }
}
