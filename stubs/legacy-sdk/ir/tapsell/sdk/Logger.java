// Stand-in for the older ad SDK (not served): the SDK's log, written to Logcat. Lines marked
// debug-only are written only in debug mode (set through ConfigManager).
package ir.tapsell.sdk;

import android.util.Log;

public final class Logger {
    static final String TAG = "ir.tapsell.sdk";

    private static volatile boolean debugMode;

    private Logger() {
    }

    static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void logInfo(boolean debugOnly, String tag, String message) {
        if (!debugOnly || debugMode) {
            Log.i(tag, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logTaggedError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void onUserConsentChanged(boolean allowed) {
        Log.i(TAG, allowed ? "User consent given" : "User consent withdrawn");
    }
}
