// Stand-in for Flutter's embedding (not served): the binding that hands a plugin the host's
// current activity.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

class ActivityPluginBinding(val activity: Activity)
