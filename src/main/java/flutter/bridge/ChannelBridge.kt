package flutter.bridge

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

/**
 * Both fields stay null until attach, so emitEvent drops earlier messages; a later attach replaces
 * both.
 */
internal class ChannelBridge : Bridge {
    override var methodChannel: MethodChannel? = null
    var activity: Activity? = null

    /** The host's current activity, as the request and show paths read it. */
    val current: Activity?
        get() = activity

    fun currentActivity(): Activity? = activity

    /**
     * Attach method channel and activity to the instance
     *
     * @param methodChannel Method channel used to communicate messages
     * @param activity Current activity
     */
    fun attach(methodChannel: MethodChannel, activity: Activity) {
        this.methodChannel = methodChannel
        this.activity = activity
    }
}
