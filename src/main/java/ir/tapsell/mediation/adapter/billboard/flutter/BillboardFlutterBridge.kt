/*
 * Holds the method channel and activity that the Bridge contract exposes; both stay null until
 * register sets them together.
 */
package ir.tapsell.mediation.adapter.billboard.flutter

import android.app.Activity
import flutter.bridge.Bridge
import io.flutter.plugin.common.MethodChannel

class BillboardFlutterBridge : Bridge {
    private var methodChannelOwn: MethodChannel? = null

    /**
     * Reads and writes go straight to the private methodChannelOwn field.
     */
    override var methodChannel: MethodChannel?
        get() = methodChannelOwn
        set(value) {
            methodChannelOwn = value
        }
    // Activity

    var activity: Activity? = null

    /**
     * A later call replaces both earlier values.
     */
    fun register(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }

}
