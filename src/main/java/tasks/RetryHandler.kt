/*
 * Maps a task's outcome onto one of three actions given at construction. The other names are
 * aliases: onSuccess, proceed and complete run success, and onFailure runs retry.
 */
package tasks

/**
 * Hands a task's outcome to its work result. A retry turns into failure once the task's attempts
 * are used up (TaskRetryCallback).
 */
class RetryHandler(
    private val successAction: () -> Unit,
    private val retryAction: () -> Unit,
    private val failureAction: () -> Unit,
) {
    fun success() = successAction()

    fun retry() = retryAction()

    fun failure() = failureAction()

    fun onSuccess() = success()

    /**
     * A failed attempt asks for another one.
     */
    fun onFailure() = retry()

    fun proceed() = success()

    fun complete() = success()
}
