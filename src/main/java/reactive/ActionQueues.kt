/*
 * Every function here forwards one listener to ActionQueue.addListener and returns whatever that
 * call returns, so adding a listener behaves the same through any of them.
 */
package reactive

/*
 * Ways to subscribe to an ActionQueue. They differ only in the parameter name each caller uses;
 * every one keeps its listener for the queue's lifetime.
 */

fun <T> ActionQueue<T>.subscribe(onEach: (T) -> Unit) = addListener(onEach)

fun <T> ActionQueue<T>.subscribeEach(onNext: (T) -> Unit) = addListener(onNext)

fun <T> ActionQueue<T>.listen(onEvent: (T) -> Unit) = addListener(onEvent)

fun <T> ActionQueue<T>.watch(onChange: (T) -> Unit) = addListener(onChange)

fun <T> ActionQueue<T>.add(listener: (T) -> Unit) = addListener(listener)

fun <T> ActionQueue<T>.enqueue(action: (T) -> Unit) = addListener(action)

/**
 * Takes the queue as an argument, which suits a queue that is itself an expression, such as a
 * debounced one.
 */
fun <T> observe(stream: ActionQueue<T>, onNext: (T) -> Unit) = stream.addListener(onNext)

object ActionQueues {
    fun <T> subscribe(queue: ActionQueue<T>, consumer: (T) -> Unit) = queue.addListener(consumer)

    /** Runs [action] on every value of [queue]; the value itself is not needed. */
    fun <T> enqueue(queue: ActionQueue<T>, action: () -> Unit) = queue.addListener { action() }
}
