/*
 * Handles a failed fetch of the default waterfalls by logging the throwable as an error and then
 * asking the RetryHandler to retry.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import logging.LogManager
import tasks.RetryHandler

class DefaultWaterfallErrorHandler(val callback: RetryHandler) : (Throwable) -> Unit {
  override fun invoke(th: Throwable) {
    LogManager.logger.error(
      MediatorNames.mediator,
      MediatorNames.waterfall,
      "Error trying to fetch default waterfalls",
      th
    )
    callback.retry()
  }
}
