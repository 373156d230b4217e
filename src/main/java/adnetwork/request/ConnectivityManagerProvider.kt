/*
 * Looks up the connectivity system service from the helper's context, and returns null when it is
 * not a ConnectivityManager.
 */
package adnetwork.request

import android.content.Context
import android.net.ConnectivityManager

internal class ConnectivityManagerProvider(private val networkInfoHelper: NetworkInfoHelper) : () -> ConnectivityManager? {
	override fun invoke(): ConnectivityManager? {
		val manager = networkInfoHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE)
		return manager as? ConnectivityManager
	}
}
