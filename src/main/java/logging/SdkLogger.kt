/*
 * Builds log items and dispatches them to registered targets, optionally merging items that share
 * a key within a time window. Every overload goes through emit, which builds a complete item and
 * hands it to submit; builder-style items reach submit through flush. submit dispatches an item at
 * once unless send(key, …) marked it, in which case it joins the open window for that key. The
 * first item of a key schedules release on a daemon timer thread, and release builds one merged
 * item and dispatches it from that thread.
 */
package logging

import util.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The SDK's logger: each call builds one [LogItem] and hands it to every target in [targets].
 *
 * A call names its tags first (one to three), then the message, then an optional throwable and
 * the data pairs. The `WithData`, `Event` and `Detailed` forms, like [LogItem.event], mark the
 * item so targets show its data.
 */
class SdkLogger {
    /**
     * Copy-on-write, so targets added during a dispatch do not disturb that loop; each dispatch
     * walks the list as it was when it began.
     */
    private val targets: MutableList<Logger> = CopyOnWriteArrayList()

    /**
     * Open aggregation windows by key; see [LogItem.send].
     */
    private val aggregations = HashMap<String, Aggregation>()

    /**
     * Created with the first aggregated item only. It is a daemon thread, so pending windows never
     * keep the process alive, and items in a window still open at exit are not logged.
     */
    private val aggregationTimer: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "LogAggregator").apply { isDaemon = true }
        }
    }

    /**
     * The targets every item goes to; callers add theirs to this list.
     */
    fun targets(): MutableList<Logger> = targets

    /**
     * An INFO item holding the message, which may be null, and nothing else; it is not sent until
     * flushed.
     */
    fun newItem(message: String? = null): LogItem = item(LogLevel.INFO).also { it.message = message }

    fun newLog(): LogItem = item(LogLevel.INFO)

    /**
     * The level given here is the item's own level; withLevel later only sets an override.
     */
    internal fun item(level: LogLevel): LogItem = LogItem(this, level)

    /**
     * Each overload fixes a level and passes its tags in order; the last string before the data is
     * always the message.
     */
    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.TRACE, listOf(tag), message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.DEBUG, listOf(tag), message, null, data)

    /**
     * Two tags, tag first and then component, in the order the item's tags list shows them.
     */
    fun debug(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.DEBUG, listOf(tag, component), message, null, data)

    fun logDebug(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.DEBUG, listOf(tag), message, null, data)

    /**
     * The WithData, Detailed and Event forms differ from their plain counterparts only by setting
     * forceData to true.
     */
    fun debugWithData(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.DEBUG, listOf(tag), message, null, data, forceData = true)

    fun logDetailed(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.DEBUG, listOf(tag, component), message, null, data, forceData = true)

    /**
     * Three tags, in the order tag, component, subComponent.
     */
    fun logDetailed(
        tag: String, component: String, subComponent: String, message: String, vararg data: Pair<String, Any?>,
    ) = emit(LogLevel.DEBUG, listOf(tag, component, subComponent), message, null, data, forceData = true)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag), message, null, data)

    fun info(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data)

    fun logInfo(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data)

    fun i(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data)

    fun log(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag), message, null, data)

    fun log(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data)

    fun logWithData(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data, forceData = true)

    fun logEvent(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.INFO, listOf(tag, component), message, null, data, forceData = true)

    fun logEvent(
        tag: String, component: String, subComponent: String, message: String, vararg data: Pair<String, Any?>,
    ) = emit(LogLevel.INFO, listOf(tag, component, subComponent), message, null, data, forceData = true)

    /**
     * A caught throwable that was dealt with: written as a warning.
     */
    fun log(tag: String, throwable: Throwable) =
        emit(LogLevel.WARN, listOf(tag), null, throwable, emptyArray())

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag), message, null, data)

    fun warn(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag), message, throwable, data)

    fun warn(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag, component), message, null, data)

    fun warning(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag), message, throwable, data)

    fun logWarning(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag), message, null, data)

    fun logWarn(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.WARN, listOf(tag, component), message, null, data)

    /**
     * A throwable-only error, so the item's message stays null.
     */
    fun error(tag: String, throwable: Throwable) =
        emit(LogLevel.ERROR, listOf(tag), null, throwable, emptyArray())

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag), message, null, data)

    fun error(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag), message, throwable, data)

    fun error(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag, component), message, null, data)

    fun error(tag: String, component: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag, component), message, throwable, data)

    fun error(
        tag: String, component: String, subComponent: String, message: String, vararg data: Pair<String, Any?>,
    ) = emit(LogLevel.ERROR, listOf(tag, component, subComponent), message, null, data)

    fun error(
        tag: String, component: String, subComponent: String, message: String, throwable: Throwable,
        vararg data: Pair<String, Any?>,
    ) = emit(LogLevel.ERROR, listOf(tag, component, subComponent), message, throwable, data)

    fun logError(tag: String, component: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag, component), message, throwable, data)

    fun errorWithCause(
        tag: String, component: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>,
    ) = emit(LogLevel.ERROR, listOf(tag, component), message, throwable, data)

    fun errorWithData(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        emit(LogLevel.ERROR, listOf(tag), message, throwable, data, forceData = true)

    /**
     * A throwable that must reach the error targets.
     */
    fun report(tag: String, throwable: Throwable) =
        emit(LogLevel.ERROR, listOf(tag), null, throwable, emptyArray())

    /**
     * Builds the item in a fixed order (tags, message, throwable, data, forceData) and then
     * submits it.
     */
    private fun emit(
        level: LogLevel,
        tags: List<String>,
        message: String?,
        throwable: Throwable?,
        data: Array<out Pair<String, Any?>>,
        forceData: Boolean = false,
    ) {
        val item = LogItem(this, level)
        tags.forEach { item.namespace(it) }
        item.message = message
        item.throwable = throwable
        // Pairs go into a LinkedHashMap, so a repeated key keeps its first position but takes the
        // later value: ("a",1), ("b",2), ("a",3) gives a=3, b=2.
        data.forEach { (key, value) -> item.withField(key, value) }
        item.forceData = forceData
        // Items built here never carry an aggregation, so submit dispatches them at once.
        submit(item)
    }

    /**
     * The single path to the targets for both emit and LogItem.flush. Each call handles the item
     * again, so an item flushed twice is dispatched twice.
     */
    private fun submit(item: LogItem) {
        val aggregation = item.aggregation
        if (aggregation == null) {
            dispatch(item)
            return
        }
        // The check and the add share one lock, so exactly one item per key finds no open window
        // and opens it.
        val opened = synchronized(aggregations) {
            val open = aggregations[aggregation.key]
            if (open == null) {
                // The opener's Aggregation becomes the window: its window length and aggregator
                // are used, and those passed with later items of the key are ignored.
                aggregations[aggregation.key] = aggregation.also { it.items.add(item) }
            } else {
                open.items.add(item)
            }
            open == null
        }
        // The window runs from the first item of the key; later items only join it.
        if (opened) {
            // Scheduled outside the lock. Example with a 2 s window: items of one key at 0 s, 0.5
            // s and 1.5 s become one item at 2 s, and one at 2.1 s opens a new window.
            aggregationTimer.schedule({ release(aggregation.key) }, aggregation.window.toMillis(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Closes the window of [key]: one item, carrying the first item's level, tags, message and
     * throwable, is built by the aggregator from the collected items and logged in their place.
     */
    private fun release(key: String) {
        // Removing the key under the lock closes the window, so any item of this key submitted
        // afterwards opens a new one; a key already gone returns without logging.
        val aggregation = synchronized(aggregations) { aggregations.remove(key) } ?: return
        // Never empty, because the opener's item is added before the window is stored.
        val first = aggregation.items.first()
        // Level, override, tags, message, throwable and forceData come from the first item. Fields
        // are not copied, so the result carries only the fields the aggregator sets.
        val result = LogItem(this, first.level)
        result.levelOverride = first.levelOverride
        result.withTags(*first.tags.toTypedArray())
        result.message = first.message
        result.throwable = first.throwable
        result.forceData = first.forceData
        // The aggregator gets a copy of the collected items and fills the result through
        // LogAggregator before it is dispatched on the aggregation timer thread.
        aggregation.aggregator(Logger.LogAggregator(aggregation.items.toList(), result))
        dispatch(result)
    }

    /**
     * Every target receives every item; no level filtering happens here, so targets compare levels
     * themselves.
     */
    private fun dispatch(item: LogItem) {
        for (target in targets) {
            target.log(item)
        }
    }

    /**
     * One window's state; items is only added to under the aggregations lock.
     */
    internal class Aggregation(
        val key: String,
        val window: Duration,
        val aggregator: (Logger.LogAggregator) -> Unit,
    ) {
        val items = mutableListOf<LogItem>()
    }

    /**
     * One log entry. It is also its own builder: the `with…` calls fill it, and [send], [log] or
     * [flush] hand it to the targets.
     */
    class LogItem internal constructor(
        private val logger: SdkLogger,
        level: LogLevel,
    ) {
        /**
         * Set at creation; withLevel leaves it as it is and sets levelOverride instead.
         */
        var level: LogLevel = level
            internal set

        /**
         * Set by [withLevel]; when present it replaces [level].
         */
        var levelOverride: LogLevel? = null
            internal set

        private val tagList = mutableListOf<ConstantLookup>()
        /**
         * A read-only view of the live tag list, not a copy.
         */
        val tags: List<ConstantLookup> get() = tagList

        var message: String? = null
            internal set

        var throwable: Throwable? = null
            internal set

        /**
         * Insertion-ordered, so targets see fields in the order they were added.
         */
        private val values = LinkedHashMap<String, Any?>()
        val data: Map<String, Any?> get() = values

        /**
         * The same map as [data], under the name the builder calls use.
         */
        val fields: Map<String, Any?> get() = values

        /**
         * Asks the targets to show [data] whatever their settings.
         */
        var forceData: Boolean = false
            internal set

        /**
         * Set only by send(key, window, aggregator) and read by submit to choose between an
         * immediate dispatch and a window.
         */
        internal var aggregation: Aggregation? = null
            private set

        fun withMessage(message: String): LogItem = apply { this.message = message }

        fun message(message: String): LogItem = withMessage(message)

        /**
         * Appends and keeps duplicates; withConstants, withTag and namespace all end here.
         */
        fun withTags(vararg tags: ConstantLookup): LogItem = apply { tagList.addAll(tags) }

        fun withConstants(vararg tags: ConstantLookup): LogItem = withTags(*tags)

        fun withTag(vararg tags: ConstantLookup): LogItem = withTags(*tags)

        fun namespace(name: String): LogItem = withTags(ConstantLookup.of(name))

        /**
         * A repeated key replaces the earlier value; withData and data are the same call.
         */
        fun withField(key: String, value: Any?): LogItem = apply { values[key] = value }

        fun withData(key: String, value: Any?): LogItem = withField(key, value)

        fun data(key: String, value: Any?): LogItem = withField(key, value)

        fun exception(throwable: Throwable): LogItem = apply { this.throwable = throwable }

        fun withLevel(level: LogLevel): LogItem = apply { levelOverride = level }

        /**
         * Raises this item to ERROR through the override, whereas LogManager.error() creates a new
         * item.
         */
        fun error(): LogItem = withLevel(LogLevel.ERROR)

        /**
         * event and useLogcat both only set forceData.
         */
        fun event(): LogItem = apply { forceData = true }

        fun useLogcat(): LogItem = apply { forceData = true }

        /**
         * Returns this same item, not a copy.
         */
        fun build(): LogItem = this

        /**
         * Sends this item under [key] instead of alone: items sent under one key within [window]
         * of the first become one item, built by [aggregator], once [window] has passed. Takes
         * effect when the item is flushed.
         */
        fun send(key: String, window: Duration, aggregator: (Logger.LogAggregator) -> Unit): LogItem =
            apply { aggregation = Aggregation(key, window, aggregator) }

        /**
         * Submits the item, unlike send(key, window, aggregator), which only marks it.
         */
        fun send() = flush()

        fun log() = flush()

        fun flush() {
            logger.submit(this)
        }
    }
}
