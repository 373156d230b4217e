/*
 * A continuation that runs with a flush result and hands the report-posting task spec to the
 * owning queue's scheduler.
 */
package app.billboard

class CallbackReportFlushHandler internal constructor(
    private val owner: CallbackReportQueue
) : (Boolean) -> Unit {
    /**
     * The result is ignored, so a report session is scheduled after both success and failure.
     */
    override fun invoke(result: Boolean) {
        owner.taskScheduler.schedule(CallbackReportPosterTaskSpec)
    }
}
