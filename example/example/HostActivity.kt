// The Flutter host's Activity in the example: an empty screen the plugins are attached to.
package example

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/**
 * Its content is one empty FrameLayout, the first view that ExampleRun's screen() lists.
 */
class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
