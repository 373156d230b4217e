/*
 * Background work task that asks the server for a user id and saves it in the core's user id
 * store. perform looks up BillboardComponent, injects networkCourier from it, then calls
 * fetchUserId. A success stores the value and returns Success; any failure returns Retry without
 * logging.
 */
package ir.tapsell.mediation.core.tasks

import app.core.runtime.SdkConfigFetcher
import app.core.runtime.ComponentRegistry
import core.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

import android.content.Context

import androidx.work.WorkerParameters

import javax.inject.Inject

class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("UserIdRequest", context, workerParameters) {
    override suspend fun perform(): Result {
        val core =
            ComponentRegistry.findComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        core.inject(this)
        // The fetched id is written through core.userIdStore() directly, and the failure cause is
        // dropped.
        return networkCourier.fetchUserId().fold(
            onSuccess = {
                core.userIdStore().updateUserId(it)
                Result.Success
            },
            onFailure = {
                Result.Retry
            }
        )
    }

    @Inject
    internal lateinit var networkCourier: SdkConfigFetcher

    companion object
}
