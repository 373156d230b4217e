/*
 * Calls a bound service through raw binder transactions rather than generated stubs; each call
 * writes its request into one pooled parcel and reads the reply from another.
 */
package app.core.runtime

import android.os.IBinder
import android.os.Parcel

/**
 * Client side of Google Play services' advertising id service (AIDL): transaction 1 reads the id,
 * transaction 2 the limit-ad-tracking flag.
 */
class AdvertisingIdServiceProxy(private val binder: IBinder) {

    fun advertisingId(): String? = transact(1) { it.readString() }

    /**
     * Writes the int 1 after the token; any nonzero reply int reads as true.
     */
    fun limitAdTrackingEnabled(): Boolean = transact(2, { it.writeInt(1) }) { it.readInt() != 0 }

    private fun <T> transact(code: Int, write: (Parcel) -> Unit = {}, read: (Parcel) -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            write(data)
            binder.transact(code, data, reply, 0)
            // Rethrows an exception the service wrote into the reply, before the result is read.
            reply.readException()
            return read(reply)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        private const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
