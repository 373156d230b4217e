package app.coroutines

import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.TapsellUnhandledException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogManager

/**
 * Launches [block] in this scope; a failure is logged, like the executors do, instead of being
 * thrown on the scope's thread.
 */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    launch(
        CoroutineExceptionHandler { _, e ->
            LogManager.logger.error(
                CoreNames.tapsell,
                message = "Unhandled exception occurred in Tapsell SDK",
                throwable = TapsellUnhandledException(e),
                "Thread" to Thread.currentThread().name,
            )
        },
        block = block,
    )
