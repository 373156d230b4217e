/*
 * Binding callbacks arrive on the main thread; the binder crosses to whichever thread takes it
 * from the queue.
 */
package app.core.runtime

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

/**
 * Hands the bound service's binder to a waiting thread through [queue].
 */
class ServiceQueueConnection : ServiceConnection {
    /**
     * Capacity one: offer never blocks, and it drops a binder while an earlier one is still
     * waiting.
     */
    val queue = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        service?.let { queue.offer(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
