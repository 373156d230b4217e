package app.advertising

import android.content.Context
import android.provider.Settings
import util.Strings

/**
 * Provides the Android ID of the device
 */
class AndroidIdProvider(private val context: Context) {

    /**
     * Returns the Android ID of the device, passed through [Strings.toLowerCase]
     */
    fun getAndroidId(): String? {
        // The setting is read again on each call; nothing is cached here.
        return Strings.toLowerCase(
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )
    }
}
