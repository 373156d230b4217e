// Stand-in for the older ad SDK (not served): runs work on the main thread.
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {
    private MainThreadRunner() {
    }

    /** At once when called on the main thread, else posted to it. */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    /** Always posted, so it runs after the caller's step. */
    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
