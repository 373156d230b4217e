/*
 * Lets each network receive the consent decision together with the current activity, which may be
 * null.
 */
package consent

import android.app.Activity

/**
 * An ad network's consent receiver, found by its class name: told whether ads may be personalized.
 */
interface ConsentHandler {
    fun onRequestConsent(activity: Activity?, value: Boolean)
}
