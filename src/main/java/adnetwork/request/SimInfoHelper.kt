/*
 * Wraps the telephony lookup in Lazy, so getSystemService runs only when the value is first read;
 * any result that is not a TelephonyManager becomes null through the as? cast.
 */
package adnetwork.request

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The device's telephony service, looked up on first use; the waterfall requests send its
 * operator name.
 */
internal class SimInfoHelper(context: Context) {
    val telephonyManager: Lazy<TelephonyManager?> =
        lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager }
}
